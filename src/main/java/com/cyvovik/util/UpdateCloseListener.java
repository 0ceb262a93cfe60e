package com.cyvovik.util;

import android.content.Context;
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
            Context context = owner.context;
            AppManager.exitApp(context);
        }
        UpdateManager.cancelDownload(owner);
    }

    final UpdateManager owner;
}
