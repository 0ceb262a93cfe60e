/*
 * Broadcast receiver that GpsLocator registers for GPS fix-change broadcasts. When a broadcast
 * reports the fix as not enabled, it starts the LoginDelayTimer obtained with the locator's
 * context.
 */
package com.cmcc.api.fpp.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cmcc.api.fpp.scheduler.LoginDelayTimer;

/**
 * 监听GPS状态改变时的消息广播。
 * 
 */
class GpsFixReceiver extends BroadcastReceiver {
	
	final GpsLocator owner;
	GpsFixReceiver(GpsLocator owner){
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.location.GPS_FIX_CHANGE")) {
			// The extra defaults to false, so a fix-change broadcast that lacks it also starts the
			// timer.
			if (!intent.getBooleanExtra("enabled", false)) {
				LoginDelayTimer.getInstance(owner.context).start();
			}
		} 
	}
}
