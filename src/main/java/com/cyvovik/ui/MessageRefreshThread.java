/*
 * Thread that only posts an empty Message whose what is the given category to a Handler, so the
 * actual work runs on that handler's looper.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;

final class MessageRefreshThread extends Thread {
    final MessageCenterActivity activity;
    Handler handler;
    int what;

    public MessageRefreshThread(MessageCenterActivity activity,
                                Handler handler, int what) {
        super();
        this.activity = activity;
        this.handler = handler;
        this.what = what;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = this.what;
        this.handler.sendMessage(message);
    }
}
