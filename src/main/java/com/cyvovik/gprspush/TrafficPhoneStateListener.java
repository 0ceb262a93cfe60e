/*
 * PhoneStateListener tied to a TrafficService; its single override has an empty body and does not
 * use the service reference.
 */
package com.cyvovik.gprspush;

import android.telephony.PhoneStateListener;

final class TrafficPhoneStateListener extends PhoneStateListener {

	final TrafficService service;

	TrafficPhoneStateListener(TrafficService result) {
		super();
		service = result;

	}

	/**
	 * Call state changes are ignored.
	 */
	@Override
	public final void onCallStateChanged(int state, String incomingNumber) {
	}
}
