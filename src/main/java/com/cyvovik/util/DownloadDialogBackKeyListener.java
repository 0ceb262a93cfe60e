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
        // 4 is KeyEvent.KEYCODE_BACK. Returning true consumes both its down and up events, so the
        // back key cannot close the dialog.
        return keyCode == 4;
    }
}
