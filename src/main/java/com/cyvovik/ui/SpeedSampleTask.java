package com.cyvovik.ui;

import android.os.Message;

import java.util.Locale;

final class SpeedSampleTask implements Runnable {

	private final double value;			
	final NetSpeed speed;

	SpeedSampleTask(NetSpeed speedTest, double d) {
		speed = speedTest;
		value =d;
	}
   
	public final void run() {
		Message msg = new Message();
		// The value is sent as text, and NetSpeedMessageHandler parses it back with zero as
		// fallback.
		msg.obj = String.format(Locale.US, "%.1f", value);
		msg.what = 1;
		(speed.messageHandler).sendMessage(msg);
	}
}
