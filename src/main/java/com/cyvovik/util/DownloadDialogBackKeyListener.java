package com.cyvovik.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 屏蔽返回键
 */
final class DownloadDialogBackKeyListener implements DialogInterface.OnKeyListener
{
    @Override
    public final boolean onKey(final DialogInterface dialog, final int keyCode,
            final KeyEvent event)
    {
        // Returning true consumes both the back key's down and up events, so the back key cannot
        // close the dialog.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
