/*
 * Cancel listener for the download dialog: it dismisses the dialog, exits the app through
 * AppManager when the update is forced, and then sets the manager's cancelled flag via
 * cancelDownload.
 */
package com.cyvovik.util;

import android.content.DialogInterface;

import com.cyvovik.gprspush.AppManager;

final class UpdateCancelListener implements DialogInterface.OnCancelListener
{
  final UpdateManager manager;

  UpdateCancelListener(UpdateManager manager)
  {
    this.manager = manager;
  }

  public final void onCancel(DialogInterface dialog)
  {
    dialog.dismiss();
    if (this.manager.update.isForce())
      AppManager.exitApp(this.manager.context);
    UpdateManager.cancelDownload(this.manager);
  }
}
