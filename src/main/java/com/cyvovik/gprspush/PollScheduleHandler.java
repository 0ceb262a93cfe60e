/*
 * Handler that re-queues the service's netTask on netHandler after a delay chosen by the message's
 * arg1: 1 gives 12 hours, 2 gives ten minutes, and any other value queues nothing.
 */
package com.cyvovik.gprspush;

import android.os.Handler;
import android.os.Message;

final class PollScheduleHandler extends Handler {

	final TrafficService service;

	PollScheduleHandler(TrafficService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message message) {
		// Only arg1 is read; what and obj play no part in the choice.
		switch (message.arg1) {
		case 1:
			// postDelayed adds a run without removing one already queued, so two such messages
			// queue netTask twice.
			this.service.netHandler.postDelayed(this.service.netTask, 43200000L); // 12
																				// hours
			break;
		case 2:
			this.service.netHandler.postDelayed(this.service.netTask, 600000L); // 10
																				// minutes
			break;
		default:
			break;
		}
	}
}
