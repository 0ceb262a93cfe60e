/*
 * Whenever this receiver fires, it checks the application's auto-startup setting and, if that is
 * enabled, refreshes the notify message and then starts the messenger and traffic services. The
 * broadcast's action is never inspected.
 */
package com.cyvovik.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.MessengerService;
import com.cyvovik.gprspush.TrafficService;

public class BootReceiver extends BroadcastReceiver {
	
	private static final String logTag = "GprsPush." + BootReceiver.class.getSimpleName();
	private AppContext appContext;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// The cast requires the application object to be an AppContext.
		appContext = (AppContext) context.getApplicationContext();		
		if (appContext.isAutoStartupEnabled()) {
			appContext.setRefreshNotifyMessage();
			Intent msgIntent = new Intent();
			msgIntent.setClass(context, MessengerService.class);
			context.startService(msgIntent);
			Intent serIntent = new Intent(context, TrafficService.class);
			context.startService(serIntent);
		}

	}
}
