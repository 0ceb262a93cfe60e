/*
 * Closes a MessageDeleteActivity dialog after leaving select-all mode.
 */
package com.cyvovik.ui;

import android.app.AlertDialog;
import android.view.View;

import com.cyvovik.widget.MessageItemView;

final class DeleteDismissListener implements View.OnClickListener {
    final MessageDeleteActivity activity;
    private final AlertDialog dialog;

    DeleteDismissListener(MessageDeleteActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // selectAll is static on MessageItemView, so it is cleared before reloadMessages so the
        // reloaded items see it off.
        MessageItemView.selectAll = false;
        activity.reloadMessages();
        dialog.dismiss();
    }
}
