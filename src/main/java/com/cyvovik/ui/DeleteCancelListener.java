/*
 * Cancel button of a MessageDeleteActivity dialog; it only dismisses the dialog and leaves
 * selections and messages as they are.
 */
package com.cyvovik.ui;

import android.app.AlertDialog;
import android.view.View;

final class DeleteCancelListener implements View.OnClickListener {
    final MessageDeleteActivity activity;
    private final AlertDialog dialog;

    DeleteCancelListener(MessageDeleteActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
