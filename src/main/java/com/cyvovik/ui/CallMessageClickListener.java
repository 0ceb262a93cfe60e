/*
 * Click handler that shows the 话费消息 hint and filters MessageCenterActivity's list by category 2,
 * so the hint text and the code change together.
 */
package com.cyvovik.ui;

import android.view.View;

final class CallMessageClickListener implements View.OnClickListener {
    final MessageCenterActivity activity;

    CallMessageClickListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.filterHint.setText("话费消息");
        MessageCenterActivity.filterMessages(activity, 2);
    }
}
