/*
 * Confirm button of a MessageDetailActivity dialog that deletes the activity's current
 * messageBean, closes the dialog, then shows a follow-up dialog with the given text.
 */
package com.cyvovik.ui;

import android.app.AlertDialog;
import android.view.View;

final class ConfirmActionListener implements View.OnClickListener {
    final MessageDetailActivity activity;
    private final AlertDialog dialog;
    private final int type;
    private final String text;

    ConfirmActionListener(MessageDetailActivity activity, AlertDialog dialog, String text) {
        this.activity = activity;
        this.dialog = dialog;
        // type is fixed at 1 here, unlike DeleteConfirmListener, which takes it from its caller.
        this.type = 1;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        MessageDetailActivity.deleteMessage(activity, activity.messageBean);
        dialog.dismiss();
        MessageDetailActivity.showDeletedDialog(activity, this.text, this.type);
    }
}
