/*
 * When clicked, starts a ClickRecordThread with the current time and BaseActivity.time, stores
 * today's date under "updateVersionDate" in the owner's preferences, and then dismisses the
 * dialog.
 */
package com.cyvovik.util;

import android.app.AlertDialog;
import android.view.View;

import com.cyvovik.ui.BaseActivity;

final class LatestVersionOkListener implements View.OnClickListener {

    LatestVersionOkListener(UpdateManager updateManager, AlertDialog alertdialog) {
        super();
        owner = updateManager;
        dialog = alertdialog;
    }

    public final void onClick(View view)
    {
        // BaseActivity.time is a static timestamp shared across the app; note that the thread
        // receives the end time before the begin time.
        long beginTime = BaseActivity.time;
        long endTime = System.currentTimeMillis();
        (new ClickRecordThread("100010", "10001301", null, "100010", endTime, beginTime)).start();
        PrefsHelper.putString(owner.appContext, "updateVersionDate", DateUtils.getTodayDate());
        dialog.dismiss();
    }

    private final AlertDialog dialog;
    final UpdateManager owner;
}
