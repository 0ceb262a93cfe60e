/*
 * Passes location history reads and writes to the shared LocationDbHelper through a lazily created
 * single instance. saveLocation and getLatestLocation return quietly when the helper is missing,
 * while hasLocation and findLocation forward their argument directly.
 */
package com.cmcc.api.fpp.login;

import android.content.Context;

import com.cmcc.api.fpp.bean.LocationHistory;

/**
 * 定位信息历史仓库
 */
public class LocationHistoryStore {
    /**
     * single instance
     */
    private static LocationHistoryStore instance = null;
    /**
     * dbHelper
     */
    private LocationDbHelper dbHelper = null;

    /**
     * @param context
     */
    private LocationHistoryStore(Context context) {
        dbHelper = LocationDbHelper.getInstance(context);
    }

    /**
     * @param context
     * @return
     */
    public static LocationHistoryStore getInstance(Context context) {

        // The first Context passed builds the instance; later contexts are not used.
        if (instance == null) {
            instance = new LocationHistoryStore(context);
        }

        return instance;
    }

    /**
     * @return
     */
    public LocationHistory getLatestLocation() {
        return dbHelper == null ? null : dbHelper.queryLatestLocation();
    }

    /**
     * @param location
     */
    public void saveLocation(LocationHistory location) {
        if (dbHelper == null) {
            return;
        }
        if (location == null) {
            return;
        }

        dbHelper.saveLocation(location);
    }

    /**
     * @param location
     * @return
     */
    public boolean hasLocation(LocationHistory location) {
        // Unlike saveLocation there is no null check, and the helper calls getters on location for
        // each stored row.
        return dbHelper.hasLocation(location);
    }

    /**
     * @param location
     * @return
     */
    public LocationHistory findLocation(LocationHistory location) {
        return dbHelper.findLocation(location);
    }
}
