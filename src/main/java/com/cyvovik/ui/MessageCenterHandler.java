/*
 * Rebuilds MessageCenterActivity's list whenever a message arrives, treating msg.what as the
 * category to show.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;

import com.cyvovik.model.MessageCenterBean;

import java.util.ArrayList;

final class MessageCenterHandler extends Handler {
    final MessageCenterActivity activity;

    MessageCenterHandler(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The count always comes from category 0, so for what 2 the count shows all messages while
        // the list shows only category 2; the popup is dismissed before the queries and shown
        // again after the first.
        activity.popupWindow.dismiss();
        ArrayList<MessageCenterBean> allMessages = activity
                .queryMessages(0, activity.appContext.getUserMobile());
        activity.showPopupWindow();
        activity.messageCountView.setText(new StringBuilder(String
                .valueOf(allMessages.size())).toString());
        ArrayList<MessageCenterBean> messages = activity.queryMessages(
                msg.what, activity.appContext.getUserMobile());
        activity.showMessages(messages);
    }
}
