package com.cyvovik.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class OptionDialogBackKeyListener implements DialogInterface.OnKeyListener
{
    @Override
    public final boolean onKey(final DialogInterface dialog, final int keyCode,
            final KeyEvent event)
    {
        // Returning true consumes the back key, so it cannot close the dialog.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
