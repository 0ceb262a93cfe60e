package com.cyvovik.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

final class RefreshBroadcastReceiver extends BroadcastReceiver {
	final TrafficTwoActivity activity;

	RefreshBroadcastReceiver(TrafficTwoActivity paramTrafficTwoActivity) {
		this.activity = paramTrafficTwoActivity;
	}

	/**
	 * The three extras are checked independently, so one broadcast can trigger several updates.
	 */
	public final void onReceive(Context paramContext, Intent paramIntent) {
		if (paramIntent.getBooleanExtra("REFRESHHOMEMESSAGE", false)) {
			// A missing count becomes 0 and is sent as arg1 with what 1.
			int i = paramIntent.getIntExtra("messageUnreadSum", 0);
			Message localMessage2 = new Message();
			localMessage2.what = 1;
			localMessage2.arg1 = i;
			this.activity.messageHandler.sendMessage(localMessage2);
		}

		if (paramIntent.getBooleanExtra("REFRESHTWOHOMETITLE", false)) {
			// Separate threads are started for what 2 or 3 and then 1, so their arrival order is
			// not fixed.
			new MessageDispatchThread(this.activity,
					this.activity.messageHandler, 2).start();
			new MessageDispatchThread(this.activity,
					this.activity.messageHandler, 1).start();
		}
		if (paramIntent.getBooleanExtra("REFRESHTWOHOMEOPERATION", false)) {
			new MessageDispatchThread(this.activity,
					this.activity.messageHandler, 3).start();
			new MessageDispatchThread(this.activity,
					this.activity.messageHandler, 1).start();
		}
	}
}
