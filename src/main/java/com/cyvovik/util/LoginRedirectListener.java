/*
 * Click listener that sends the user to the login screen. It sets the alertloginalways preference
 * to true, calls DialogUtils.clearCachedData, starts the MessagesLogin activity, and finally
 * cancels the dialog.
 */
package com.cyvovik.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyvovik.gprspush.AppContext;
import com.cyvovik.ui.MessagesLogin;

final class LoginRedirectListener implements View.OnClickListener
{
    private final AppContext app;
    private final Context    context;
    private final AlertDialog dialog;

    LoginRedirectListener(final AppContext app, final Context context,
            final AlertDialog dialog)
    {
        this.app = app;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view)
    {
        PrefsHelper.putBoolean(app, "alertloginalways", true);
        DialogUtils.clearCachedData(context);
        final Intent intent = new Intent();
        intent.setClass(context, MessagesLogin.class);
        // The dialog is cancelled only after startActivity returns, so a launch that throws leaves
        // it open.
        context.startActivity(intent);
        dialog.cancel();
    }
}
