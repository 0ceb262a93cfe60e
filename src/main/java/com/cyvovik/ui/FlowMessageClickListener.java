/*
 * Click handler that shows the 流量消息 hint and filters MessageCenterActivity's list by category 1,
 * so the hint text and the code change together.
 */
package com.cyvovik.ui;

import android.view.View;

final class FlowMessageClickListener implements View.OnClickListener {
    final MessageCenterActivity activity;

    FlowMessageClickListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.filterHint.setText("流量消息");
        MessageCenterActivity.filterMessages(activity, 1);
    }
}
