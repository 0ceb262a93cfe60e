/*
 * Sends one error-log piece on its own thread, only when appContext reports a network connection;
 * otherwise the piece is dropped.
 */
package com.cyvovik.gprspush;

import android.os.Looper;

import com.cyvovik.util.DialogUtils;

final class ErrorLogSendThread extends Thread {
    final PeriodicCheckTask owner;

    private final String logText;

    ErrorLogSendThread(PeriodicCheckTask periodic, String str) {
        this.owner = periodic;
        this.logText = str;
    }

    @Override
    public final void run() {
        // Gives this thread a Looper, so any code run below that needs one on the current thread
        // finds it.
        Looper.prepare();
        if (MessengerService.appContext.isNetworkConnected()) {
            DialogUtils.reportCrashLog(MessengerService.context, logText, 2);
        }
    }
}
