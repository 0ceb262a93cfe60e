/*
 * Reschedules the service's trafficTask based on message.arg1, not message.what; any other arg1
 * leaves it unscheduled.
 */
package com.cyvovik.gprspush;

import android.os.Handler;
import android.os.Message;

final class TrafficTimerHandler extends Handler {
    final TrafficService service;

    TrafficTimerHandler(TrafficService service) {
        this.service = service;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.arg1) {
        default:
            break;

        case 1:
            // 43200000 ms is 12 hours; case 2 uses 600000 ms, which is 10 minutes.
            service.trafficHandler.postDelayed(service.trafficTask,
                    43200000);
            break;

        case 2:
            service.trafficHandler
                    .postDelayed(service.trafficTask,
                            600000);
            break;
        }
    }
}
