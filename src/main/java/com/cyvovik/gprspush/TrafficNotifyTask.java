/*
 * Only writes debug log lines with the service's history, today and last-saved byte counts; it
 * changes no state.
 */
package com.cyvovik.gprspush;

import android.util.Log;

import com.cyvovik.util.FormatUtils;

final class TrafficNotifyTask implements Runnable {
    final TrafficService service;

    TrafficNotifyTask(TrafficService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        Log.d("TrafficService", "nitification Runnable update");
        // The three sizes are joined with no separator between them.
        Log.d("TrafficService", "updateTemp "
                + FormatUtils.formatFileSize(service.historyBytes)
                + FormatUtils.formatFileSize(service.todayBytes)
                + FormatUtils.formatFileSize(service.lastSavedBytes));
    }
}
