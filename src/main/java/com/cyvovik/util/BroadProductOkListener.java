/*
 * On any click, closes the AlertDialog it was built with and does nothing more; the clicked view
 * is never read.
 */
package com.cyvovik.util;

import android.app.AlertDialog;
import android.view.View;

final class BroadProductOkListener implements View.OnClickListener
{
    private final AlertDialog dialog;

    BroadProductOkListener(final AlertDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view)
    {
        // dismiss closes without triggering the dialog's cancel listener.
        dialog.dismiss();
    }
}
