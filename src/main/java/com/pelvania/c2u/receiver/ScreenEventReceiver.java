/*
 * Listens for screen-on and screen-off events only until the first one arrives. On a background
 * thread it starts the push service and then disables its own component, so later screen events no
 * longer reach it unless something re-enables the component.
 */
package com.pelvania.c2u.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.pelvania.c2u.PushEngine;
import com.pelvania.c2u.service.PushService;
import com.pelvania.c2u.util.SingleThreadService;

public class ScreenEventReceiver extends BroadcastReceiver {

	final void disableScreenReceiver() {
		// disable the component
		ComponentName componentName = new ComponentName(PushEngine.context, ScreenEventReceiver.class);
		// DONT_KILL_APP lets the running process survive the component state change.
		PushEngine.context.getPackageManager().setComponentEnabledSetting(componentName,
				PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		SingleThreadService.executeInAltThread(new Runnable() {
			@Override
			public void run() {
				if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
					PushService.startPushService("software updated");
					disableScreenReceiver();
				} else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
					PushService.startPushService("software updated");
					disableScreenReceiver();
				}
			}
		});
	}
}
