/*
 * Tracks the binding to a service for BalanceRemindActivity: on connect it wraps the binder in a
 * Messenger and sets bound, and on disconnect it clears both, so the activity can check bound
 * before sending through messenger.
 */
package com.cyvovik.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Messenger;

final class BalanceServiceConnection implements ServiceConnection {
	final BalanceRemindActivity activity;

	BalanceServiceConnection(final BalanceRemindActivity remindActivity) {
		activity = remindActivity;
	}

	@Override
	public final void onServiceConnected(final ComponentName className, final android.os.IBinder service) {
		activity.messenger = new Messenger(service);
		activity.bound = true;
	}

	@Override
	public final void onServiceDisconnected(final ComponentName className) {
		activity.messenger = null;
		activity.bound = false;
	}
}
