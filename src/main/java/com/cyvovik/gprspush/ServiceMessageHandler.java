/*
 * Starts and stops the service's background runnables by message code, each on a fixed static
 * handler of MessengerService. Codes 10, 3, 5 and 24 post syncTask, pollTask, cacheTask and
 * stopTask. Codes 2, 4, 6 and 25 remove the same runnable from the same handler and set the sleep
 * time: 3 for code 2, 25 for the others. Code 1 posts alarmTask and has no matching stop code.
 */
package com.cyvovik.gprspush;

import android.os.Handler;
import android.os.Message;

final class ServiceMessageHandler extends Handler {
    final MessengerService service;

    ServiceMessageHandler(MessengerService service) {
        this.service = service;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
        case 1:
            MessengerService.logHandler.post(service.alarmTask);
            break;

        case 2:
            // removeCallbacks only drops posts still pending on that handler; a run already in
            // progress is not interrupted.
            MessengerService.pollHandler.removeCallbacks(service.syncTask);
            MessengerService.appContext.setSleepTime(3);
            break;

        case 3:
            MessengerService.syncHandler.post(service.pollTask);
            break;

        case 4:
            MessengerService.syncHandler.removeCallbacks(service.pollTask);
            MessengerService.appContext.setSleepTime(25);
            break;

        case 5:
            MessengerService.cacheHandler.post(service.cacheTask);
            break;

        case 6:
            MessengerService.cacheHandler.removeCallbacks(service.cacheTask);
            MessengerService.appContext.setSleepTime(25);
            break;

        case 10:
            MessengerService.pollHandler.post(service.syncTask);
            break;

        case 24:
            MessengerService.idleHandler.post(service.stopTask);
            break;

        case 25:
            MessengerService.idleHandler.removeCallbacks(service.stopTask);
            MessengerService.appContext.setSleepTime(25);
            break;

        default:
            super.handleMessage(message);
            break;
        }
    }
}
