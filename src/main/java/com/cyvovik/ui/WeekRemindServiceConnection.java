/*
 * Tracks the bound service for WeekRemindActivity. On connect, it wraps the binder in a Messenger
 * and sets isBound. On disconnect, it sets the Messenger to null and clears isBound.
 */
package com.cyvovik.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

final class WeekRemindServiceConnection implements ServiceConnection {
	final WeekRemindActivity activity;

	WeekRemindServiceConnection(WeekRemindActivity act) {
		this.activity = act;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		activity.serviceMessenger = new Messenger(service);
		activity.isBound = true;
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		activity.serviceMessenger = null;
		activity.isBound = false;
	}
}
