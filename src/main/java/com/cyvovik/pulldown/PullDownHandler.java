/*
 * Applies PullDownView's messages on the Looper of the thread that created it: REFRESHING tells
 * the list its load is complete, STOP clears the loading flag, and other codes are ignored.
 */
package com.cyvovik.pulldown;

import android.os.Handler;
import android.os.Message;

final class PullDownHandler extends Handler {
	final PullDownView owner;

	PullDownHandler(PullDownView view) {
		super();
		owner = view;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		case PullDownView.REFRESHING:
			owner.listView.onLoadComplete();
			break;

		case PullDownView.STOP:
			owner.loading = false;
			break;
		}
	}
}
