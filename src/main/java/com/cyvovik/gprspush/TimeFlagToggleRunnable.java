/*
 * Runnable that restores GPRS according to the service's timing when the "timeflag" preference is
 * set. It then flips checkIntervalMs and posts speedTask again after the new interval.
 */
package com.cyvovik.gprspush;

import com.cyvovik.util.PrefsHelper;

final class TimeFlagToggleRunnable implements Runnable {

	final TrafficService service;

	TimeFlagToggleRunnable(TrafficService result) {
		super();
		service = result;

	}

	public final void run() {
		if (PrefsHelper.getBoolean(service.appContext, "timeflag", false)) {
			service.restoreGprsOnTime();
		}
		// The interval alternates: 30000 becomes 9000, and 9000 or any other value becomes 30000,
		// so consecutive runs wait 9 s and then 30 s.
		if (service.checkIntervalMs == 30000) {
			service.checkIntervalMs = 9000;
		} else {
			service.checkIntervalMs = 30000;
		}
		service.netStateHandler.postDelayed(service.speedTask,
				service.checkIntervalMs);
	}
}
