/*
 * Returns whether the AMap instance exists, showing a toast when it is null.
 */
package com.cyvovik.util;

import android.content.Context;

import com.amap.api.maps.AMap;

public final class MapUtils {
	public static boolean isMapReady(Context ctx, AMap map) {
		if (map == null) {
			ToastUtils.showToast(ctx, "mapView为null");
			return false;
		}
		return true;
	}
}
