/*
 * Click handler that shows the 其他消息 hint and filters MessageCenterActivity's list by category 3,
 * so the hint text and the code change together.
 */
package com.cyvovik.ui;

import android.view.View;

final class OtherMessageClickListener implements View.OnClickListener {
    final MessageCenterActivity activity;

    OtherMessageClickListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.filterHint.setText("其他消息");
        MessageCenterActivity.filterMessages(activity, 3);
    }
}
