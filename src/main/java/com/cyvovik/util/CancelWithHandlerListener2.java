/*
 * Click listener that sends an empty message with what 3 to the handler and then cancels the
 * dialog; the message is handled later on the handler's looper.
 */
package com.cyvovik.util;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;

final class CancelWithHandlerListener2 implements View.OnClickListener
{
    private final Handler     handler;
    private final AlertDialog dialog;

    CancelWithHandlerListener2(final Handler handler, final AlertDialog dialog)
    {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view)
    {
        handler.sendEmptyMessage(3);
        dialog.cancel();
    }
}
