/*
 * Handles the update-now button. It starts a ClickRecordThread, calls markPerfCheckup on the
 * owner's appContext, closes this dialog and then opens the download dialog through UpdateManager.
 */
package com.cyvovik.util;

import android.app.AlertDialog;
import android.view.View;

import com.cyvovik.ui.BaseActivity;

final class UpdateNowListener implements View.OnClickListener {

    UpdateNowListener(UpdateManager updateManager, AlertDialog alertdialog) {
        super();
        owner = updateManager;
        dialog = alertdialog;
    }

    public final void onClick(View view)
    {
        long beginTime = BaseActivity.time;
        long endTime = System.currentTimeMillis();
        (new ClickRecordThread("", "10001302", null, "333333", endTime, beginTime)).start();
        owner.appContext.markPerfCheckup();
        // The prompt is dismissed before showDownloadDialog is called. Unlike the decline and ok
        // listeners, this one does not store "updateVersionDate".
        dialog.dismiss();
        UpdateManager.showDownloadDialog(owner);
    }

    private final AlertDialog dialog;
    final UpdateManager owner;
}
