/*
 * Select-all checkbox handler for MessageDeleteActivity that records the click and switches the
 * static MessageItemView flags before reloading the list.
 */
package com.cyvovik.ui;

import android.widget.CompoundButton;

import com.cyvovik.util.ClickRecordThread;
import com.cyvovik.widget.MessageItemView;

final class MessageDeleteCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MessageDeleteActivity activity;

    MessageDeleteCheckListener(MessageDeleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        long time = BaseActivity.time;
        long currentTime = System.currentTimeMillis();
        // Logs the click on its own thread with the page id, fixed ids, the current time and
        // BaseActivity.time.
        new ClickRecordThread(activity.pageId, "10002102", null,
                "100021", currentTime, time).start();
        // selectedCount 0 marks select-all, which DeleteConfirmListener reads to delete the
        // displayed messages; 1 returns to picking items. Select mode stays on either way.
        if (isChecked) {
            activity.selectedCount = 0;
            MessageItemView.selectMode = true;
            MessageItemView.selectAll = true;
            activity.reloadMessages();
        } else {
            activity.selectedCount = 1;
            MessageItemView.selectMode = true;
            MessageItemView.selectAll = false;
            activity.reloadMessages();
        }
    }
}
