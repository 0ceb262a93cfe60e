package com.cyvovik.gprspush;

import android.telephony.PhoneStateListener;

final class TrafficPhoneStateListener extends PhoneStateListener {

	final TrafficService service;

	private TrafficPhoneStateListener(TrafficService result) {
		super();
		service = result;

	}

	/**
	 * The byte argument is unused. Call state changes are ignored.
	 */
	TrafficPhoneStateListener(TrafficService result, byte ignored) {
		this(result);
	}

	@Override
	public final void onCallStateChanged(int state, String incomingNumber) {
	}
}
