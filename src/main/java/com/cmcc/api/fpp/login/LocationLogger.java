/*
 * Writes DeviceInfoBean log entries through a single lazily created instance that holds the shared
 * LocationDbHelper; null entries are ignored, and the helper's insertLog keeps the log table near
 * its 10000-row cap.
 */
package com.cmcc.api.fpp.login;

import android.content.Context;

import com.cmcc.api.fpp.bean.DeviceInfoBean;

/**
 * 定位日志记录
 */
public class LocationLogger {
    /**
     * instance
     */
    private static LocationLogger instance = null;
    /**
     * dbHelper
     */
    private LocationDbHelper dbHelper = null;

    /**
     * @param context
     */
    private LocationLogger(Context context) {
        dbHelper = LocationDbHelper.getInstance(context);
    }

    /**
     * @param context
     * @return
     */
    public static LocationLogger getInstance(Context context) {
        // Only the first Context passed is used to reach the helper.
        if (instance == null) {
            instance = new LocationLogger(context);
        }

        return instance;
    }

    /**
     * @param location
     */
    public void logLocation(DeviceInfoBean location) {
        if (dbHelper == null) {
            return;
        }
        if (location == null) {
            return;
        }

        dbHelper.insertLog(location);
    }
}
