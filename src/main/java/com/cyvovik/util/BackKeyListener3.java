package com.cyvovik.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener3 implements DialogInterface.OnKeyListener {

    BackKeyListener3(UpdateManager updateManager) {
        super();
        owner = updateManager;
    }

    public final boolean onKey(DialogInterface dialoginterface, int keycode, KeyEvent event)
    {
        return keycode == 4;
    }

    final UpdateManager owner;
}
