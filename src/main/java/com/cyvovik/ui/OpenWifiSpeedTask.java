/*
 * Runnable that starts a FileDownloadThread against the Wi-Fi speed-test URL, reporting to the
 * activity's connectHandler.
 */
package com.cyvovik.ui;

import com.cyvovik.model.URLs;

final class OpenWifiSpeedTask implements Runnable {

	final NetSpeed speed;

	OpenWifiSpeedTask(NetSpeed speedTest) {
		speed = speedTest;
	}

	public final void run() {
		new FileDownloadThread(speed, speed.connectHandler, URLs.NETSPEED_WIFI).start();
	}
}
