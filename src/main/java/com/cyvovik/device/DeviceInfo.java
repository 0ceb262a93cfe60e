/*
 * Builds a JSONObject of device facts, taking identifiers and the app version name from AppContext
 * and the rest from Build and the display metrics.
 */
package com.cyvovik.device;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.cyvovik.gprspush.AppContext;

/**
 * 设备信息收集：机型、系统版本、屏幕与imei/imsi，由AppContext.requestDataUpload上传
 */
public final class DeviceInfo {

	public static JSONObject collectDeviceInfo(Context context) {
		// The application context must be an AppContext, otherwise this cast throws
		// ClassCastException.
		AppContext appContext = (AppContext) context.getApplicationContext();
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		JSONObject info = new JSONObject();
		try {
			info.put("imie", appContext.getDeviceIdentifier());
			info.put("imsi", appContext.readSubscriberId());
			info.put("brand", Build.BRAND);
			info.put("model", Build.MODEL);
			info.put("osversion", Build.VERSION.RELEASE);
			// Screen is width*height in pixels for the current orientation, e.g. 1080*1920.
			info.put("screen", metrics.widthPixels + "*" + metrics.heightPixels);
			info.put("version", appContext.getAppVersionName());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}
}
