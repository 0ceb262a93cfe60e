/*
 * Handler that switches the service's netStateHandler schedule according to msg.arg1. Code 6
 * schedules stopTask and cancels pending speedTask runs. Code 8 folds lastSavedBytes into
 * todayBytes and switches back to speedTask. Other codes only reach the superclass.
 */
package com.cyvovik.gprspush;

import android.os.Handler;
import android.os.Message;

final class TrafficStateHandler extends Handler {

	final TrafficService service;

	TrafficStateHandler(TrafficService result) {
		super();
		service = result;

	}

	@Override
	public final void handleMessage(final Message msg) {
		if (msg.arg1 == 6) {
			service.netStateHandler.postDelayed(service.stopTask,
					service.checkIntervalMs);
			// Cancelling speedTask keeps only the stopTask loop running, since each loop reposts
			// only itself.
			service.netStateHandler.removeCallbacks(service.speedTask);
		}

		else if (msg.arg1 == 8) {
			// lastSavedBytes is cleared after being added so the same bytes are not counted twice;
			// for example, todayBytes 1000 and lastSavedBytes 200 become 1200 and 0.
			service.todayBytes = service.todayBytes + service.lastSavedBytes;
			service.lastSavedBytes = 0;
			// 恢复正常测速
			service.netStateHandler.postDelayed(service.speedTask,
					service.checkIntervalMs);
			service.netStateHandler.removeCallbacks(service.stopTask);
		}

		else if (msg.arg1 == 9) {
			// 9 runs monitorTask at once.
			service.netStateHandler.postDelayed(service.monitorTask, 0);
		}
		super.handleMessage(msg);
	}

}
