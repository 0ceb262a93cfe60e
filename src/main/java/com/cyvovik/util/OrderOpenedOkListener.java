/*
 * Click listener for an OK button that only cancels its dialog, which also runs any cancel
 * listener set on it.
 */
package com.cyvovik.util;

import android.app.AlertDialog;
import android.view.View;

final class OrderOpenedOkListener implements View.OnClickListener
{
    private final AlertDialog dialog;

    OrderOpenedOkListener(final AlertDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view)
    {
        dialog.cancel();
    }
}
