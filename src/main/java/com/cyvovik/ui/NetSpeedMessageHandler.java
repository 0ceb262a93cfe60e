/*
 * Plots speed readings on the test chart. Each what-1 message carries a speed as text and advances
 * the x position held in peakSpeed. It widens the y axis when needed and adds a point unless the
 * active flag asks to skip one.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;

import com.cyvovik.util.FormatUtils;

final class NetSpeedMessageHandler extends Handler {

	final NetSpeed speed;

	NetSpeedMessageHandler(NetSpeed speedTest) {
		speed = speedTest;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 1: {
			speed.peakSpeed = 1.0 + speed.peakSpeed;
			double yAxisValue = FormatUtils.parseDoubleOrZero((String) message.obj);
			// The axis top is set 5 above the new high. For example, a reading of 12.3 above the
			// current max sets it to 17.3.
			if (yAxisValue > speed.maxSpeed) {
				speed.maxSpeed = yAxisValue + 5D;
				speed.chartRenderer.setYAxisMax(speed.maxSpeed);
			}
			// A set flag drops exactly one reading from the chart, although x has already
			// advanced.
			if (speed.active) {
				speed.active = false;
			} else {
				NetSpeed.addChartPoint(speed, speed.peakSpeed, yAxisValue);
			}
			break;
		}
		}
	}
}
