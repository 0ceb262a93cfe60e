/*
 * Click listener that clears cached data through DialogUtils, broadcasts the
 * com.cyvovik.messageslogin action with the boolean extra CLEAR set to true, sets the
 * alertloginalways preference, and dismisses the dialog.
 */
package com.cyvovik.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyvovik.gprspush.AppContext;

final class LogoutBroadcastListener implements View.OnClickListener 
{
    private final Context     context;
    private final AppContext app;
    private final AlertDialog dialog;

    LogoutBroadcastListener(final Context context, final AppContext app,
            final AlertDialog dialog)
    {
        this.context = context;
        this.app = app;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view)
    {
        DialogUtils.clearCachedData(context);
        final Intent mIntent = new Intent("com.cyvovik.messageslogin");
        mIntent.putExtra("CLEAR", true);
        context.sendBroadcast(mIntent);          
        PrefsHelper.putBoolean(app, "alertloginalways", true);
        // dismiss, not cancel, so no cancel listener on the dialog is run.
        dialog.dismiss();
    }
}
