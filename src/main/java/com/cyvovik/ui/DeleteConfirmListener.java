/*
 * Confirm button of MessageDeleteActivity's delete dialog: it gathers the MessageCenterBean
 * entries to remove, deletes them, dismisses the dialog and shows the result dialog with the
 * caller's text and type.
 */
package com.cyvovik.ui;

import android.app.AlertDialog;
import android.view.View;

import com.cyvovik.model.MessageCenterBean;

import java.util.ArrayList;
import java.util.Iterator;

final class DeleteConfirmListener implements View.OnClickListener {
    final MessageDeleteActivity activity;
    private final AlertDialog dialog;
    private final String text;
    private final int type;

    DeleteConfirmListener(MessageDeleteActivity activity, AlertDialog dialog, String text, int type) {
        this.activity = activity;
        this.dialog = dialog;
        this.text = text;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        ArrayList<MessageCenterBean> messages = new ArrayList<MessageCenterBean>();
        // selectedCount 0 is the select-all state set by MessageDeleteCheckListener; in that case
        // the keys come from displayedMessages, while each bean is still looked up in
        // selectedMessages.
        if (activity.selectedCount == 0) {
            Iterator<String> displayedKeys = activity.displayedMessages.keySet().iterator();
            while (displayedKeys.hasNext()) {
                messages.add((MessageCenterBean) activity.selectedMessages.get(displayedKeys.next()));
            }
        } else {
            // Otherwise every entry of selectedMessages is collected, in the map's iteration
            // order.
            Iterator<String> selectedKeys = activity.selectedMessages.keySet()
                    .iterator();
            while (selectedKeys.hasNext()) {
                messages.add((MessageCenterBean) activity.selectedMessages.get(selectedKeys.next()));
            }
        }
        MessageDeleteActivity.deleteMessages(activity, messages);
        dialog.dismiss();
        MessageDeleteActivity.showDeleteResultDialog(activity, text, type);
    }
}
