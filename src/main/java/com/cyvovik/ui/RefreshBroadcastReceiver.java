/*
 * Turns refresh broadcasts into work for the activity's messageHandler. Each flag extra is checked
 * on its own, so one intent can trigger several refreshes. The unread-count flag sends a what 1
 * message with the count in arg1, defaulting to 0. The title flag starts MessageDispatchThreads
 * with 2 and 1, and the operation flag starts them with 3 and 1.
 */
package com.cyvovik.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

final class RefreshBroadcastReceiver extends BroadcastReceiver {
	final TrafficTwoActivity activity;

	RefreshBroadcastReceiver(TrafficTwoActivity activity) {
		this.activity = activity;
	}

	public final void onReceive(Context context, Intent intent) {
		if (intent.getBooleanExtra("REFRESHHOMEMESSAGE", false)) {
			int unreadSum = intent.getIntExtra("messageUnreadSum", 0);
			Message msg = new Message();
			msg.what = 1;
			msg.arg1 = unreadSum;
			this.activity.messageHandler.sendMessage(msg);
		}

		if (intent.getBooleanExtra("REFRESHTWOHOMETITLE", false)) {
			new MessageDispatchThread(this.activity,
					this.activity.messageHandler, 2).start();
			new MessageDispatchThread(this.activity,
					this.activity.messageHandler, 1).start();
		}
		if (intent.getBooleanExtra("REFRESHTWOHOMEOPERATION", false)) {
			new MessageDispatchThread(this.activity,
					this.activity.messageHandler, 3).start();
			new MessageDispatchThread(this.activity,
					this.activity.messageHandler, 1).start();
		}
	}
}
