/*
 * Receives location results for the speed test. A what-200 message carries a CmccLocation whose
 * latitude and longitude are saved on NetSpeed, and the result handlers later add them to the
 * logged record. All other codes are ignored.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;

import com.cmcc.api.fpp.bean.CmccLocation;

final class LocationHandler extends Handler {

	final NetSpeed speed;

	LocationHandler(NetSpeed speedTest) {
		speed = speedTest;
	}

	public final void handleMessage(Message message) {
		if (message.what == 200) {
			CmccLocation cmccLocation = (CmccLocation) message.obj;
			speed.latitude = cmccLocation.getLatitude();
			speed.longitude = cmccLocation.getLongitude();
		}
	}
}
