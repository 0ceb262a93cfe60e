/*
 * Click handler that shows the 全部消息 hint and filters MessageCenterActivity's list by category 0,
 * the all-messages code.
 */
package com.cyvovik.ui;

import android.view.View;

final class AllMessagesClickListener implements View.OnClickListener {
    final MessageCenterActivity activity;

    AllMessagesClickListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.filterHint.setText("全部消息");
        MessageCenterActivity.filterMessages(activity, 0);
    }
}
