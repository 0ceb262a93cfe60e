/*
 * Handles the decline button of the update dialog. It starts a ClickRecordThread with the current
 * time and BaseActivity.time, stores today's date under "updateVersionDate", and dismisses the
 * dialog.
 */
package com.cyvovik.util;

import android.app.AlertDialog;
import android.view.View;

import com.cyvovik.gprspush.AppManager;
import com.cyvovik.ui.BaseActivity;

final class UpdateDeclineListener implements View.OnClickListener {

    UpdateDeclineListener(UpdateManager updateManager, AlertDialog alertdialog) {
        super();
        owner = updateManager;
        dialog = alertdialog;
    }

    public final void onClick(View view)
    {
        long beginTime = BaseActivity.time;
        long endTime = System.currentTimeMillis();
        (new ClickRecordThread("", "10001303", null, "100010", endTime, beginTime)).start();
        PrefsHelper.putString(owner.appContext, "updateVersionDate", DateUtils.getTodayDate());
        dialog.dismiss();
        // When the owner's update is flagged as forced, declining also calls AppManager.exitApp
        // with the owner's context, after the date has been saved.
        if(owner.update.isForce())
            AppManager.exitApp(owner.context);
    }

    private final AlertDialog dialog;
    final UpdateManager owner;
}
