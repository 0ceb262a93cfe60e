/*
 * Click listener that closes the dialog without cancelling it, so a cancel listener on that dialog
 * does not run.
 */
package com.cyvovik.util;

import android.app.AlertDialog;
import android.view.View;

/**
 * A dialog listener that simply dismisses the dialog.
 */
final class ProductListCancelListener implements View.OnClickListener
{
    private final AlertDialog dialog;

    ProductListCancelListener(final AlertDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view)
    {
        dialog.dismiss();
    }
}
