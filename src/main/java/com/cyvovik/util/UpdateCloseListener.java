/*
 * Click listener for an update dialog: it dismisses the dialog, exits the app through
 * AppManager.exitApp when the owner's update is forced, and then cancels the download through
 * UpdateManager.cancelDownload.
 */
package com.cyvovik.util;

import android.content.DialogInterface;

import com.cyvovik.gprspush.AppManager;

final class UpdateCloseListener implements android.content.DialogInterface.OnClickListener {

    UpdateCloseListener(UpdateManager updateManager) {
        super();
        owner = updateManager;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        if(owner.update.isForce())
        {
            // Closing a forced-update dialog ends the app, and cancelDownload is still called
            // afterwards.
            AppManager.exitApp(owner.context);
        }
        UpdateManager.cancelDownload(owner);
    }

    final UpdateManager owner;
}
