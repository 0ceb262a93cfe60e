/*
 * A periodic sampling step on the service. It records the current total mobile receive and
 * transmit bytes in lastSavedBytes. It then updates per-app traffic, daily GPRS totals and the
 * speed/time upload, and applies the screen-off and timed shut-off checks when their preferences
 * allow. Finally it reschedules stopTask.
 */
package com.cyvovik.gprspush;

import android.net.TrafficStats;

import com.cyvovik.util.PrefsHelper;

final class TrafficSampleRunnable implements Runnable {

	final TrafficService service;

	TrafficSampleRunnable(TrafficService result) {
		super();
		service = result;

	}

	public final void run() {

		service.lastSavedBytes = TrafficStats.getMobileRxBytes()
				+ TrafficStats.getMobileTxBytes();
		service.updateAppTraffic();
		service.updateDailyGprs();
		service.uploadSpeedTime();
		// screenoffflag defaults to true and timeflag to false, so with no saved preferences only
		// the screen-off check runs.
		if (PrefsHelper.getBoolean(service.appContext, "screenoffflag", true)) {
			service.checkScreenOffLimit();
		}
		if (PrefsHelper.getBoolean(service.appContext, "timeflag", false)) {
			service.shutGprsOffTime();
		}
		// Same 30000/9000 alternation as the speed path, so stopTask runs alternately 9 s and 30 s
		// apart.
		if (service.checkIntervalMs == 30000) {
			service.checkIntervalMs = 9000;
		} else {
			service.checkIntervalMs = 30000;
		}
		service.netStateHandler.postDelayed(service.stopTask,
				service.checkIntervalMs);

	}
}
