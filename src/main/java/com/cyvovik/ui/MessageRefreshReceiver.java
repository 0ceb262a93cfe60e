/*
 * Turns MSGREFRESH broadcasts, such as the one SendRefreshListener sends, into a
 * MessageRefreshThread that posts the numeric refresh category to MessageCenterActivity's handler.
 */
package com.cyvovik.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MessageRefreshReceiver extends BroadcastReceiver {
    final MessageCenterActivity activity;

    MessageRefreshReceiver(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getBooleanExtra("MSGREFRESH", false)){
            String refresh = intent.getExtras().getString("refresh");
            // parseInt throws NumberFormatException when refresh is null or not a number.
            new MessageRefreshThread(activity, this.activity.handler,
                    Integer.parseInt(refresh)).start();
        }
    }
}
