package com.cyvovik.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class OptionDialogBackKeyListener implements DialogInterface.OnKeyListener
{
    @Override
    public final boolean onKey(final DialogInterface dialog, final int keyCode,
            final KeyEvent event)
    {
        // 4 is KeyEvent.KEYCODE_BACK. Returning true consumes it, so the back key cannot close the
        // dialog.
        return keyCode == 4;
    }
}
