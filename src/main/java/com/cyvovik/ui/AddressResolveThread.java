/*
 * Resolves coordinates into hint names off the UI thread through AppMaps.queryCoordinateInfo and
 * reports back through the given Handler. In mode 2 it walks every entry of maps.resultMaps,
 * writes each result into that entry under hint_name, and sends what 4662 once the last entry is
 * done. In mode 1 it resolves only the coordinate given to the constructor and sends the result
 * map with what 4661. Mode 2 changes the shared resultMaps entries in place before the message is
 * posted.
 */
package com.cyvovik.ui;

import android.os.Message;

import java.util.HashMap;

final class AddressResolveThread extends Thread {
	final AppMaps maps;
	String longitude;
	String latitude;
	String cityCode = "0";
	String detail;
	String location = "";
	private android.os.Handler handler;
	String title;
	int mode;

	public AddressResolveThread(AppMaps aps, final android.os.Handler handler, final String latitude, final String longitude, final String citycode, final String detail,
			final String location, final int mode) {
		this.maps = aps;
		this.handler = handler;
		this.latitude = latitude;
		this.longitude = longitude;
		this.cityCode = citycode;
		this.detail = detail;
		this.location = location;
		this.mode = mode;
	}

	@Override
	public final void run() {
		// Starts as 4661, the code mode 1 sends; mode 2 replaces it with 4662.
		final Message tmpMessage = Message.obtain();
		tmpMessage.what = 4661;
		if (mode == 2) {
			// An empty list sends 4662 at once, with no entries updated.
			if (maps.resultMaps.size() == 0) {
				tmpMessage.what = 4662;
				handler.sendMessage(tmpMessage);
			}
			if (maps.resultMaps != null && maps.resultMaps.size() > 0) {
				for (int i = 0; i < maps.resultMaps.size(); i++) {
					final HashMap<String, String> dataMap = maps.resultMaps.get(i);
					detail = dataMap.get("keys_detail");
					latitude = dataMap.get("latitude");
					longitude = dataMap.get("longitude");
					title = dataMap.get("keys_title");
					final HashMap<String, Object> tmpMap = maps.queryCoordinateInfo(latitude, longitude, cityCode, detail, location, title);
					// When the query returns null, location keeps its last value, so this entry
					// gets the hint_name of the entry before it (or the constructor's location for
					// the first entry).
					if (tmpMap != null) {
						location = tmpMap.get("hint_name").toString();
					}
					dataMap.put("hint_name", location);
					// 所有数据已经准备好的时候，进行数据传递
					if (i == maps.resultMaps.size() - 1) {
						tmpMessage.what = 4662;
						handler.sendMessage(tmpMessage);
					}
				}
				return;
			}
		} else if (mode == 1) {
			// title is only assigned inside the mode 2 loop, so null is passed here.
			final HashMap<String, Object> tmpMap = maps.queryCoordinateInfo(latitude, longitude, cityCode, detail, location, title);
			// When the query returns null, no message is sent at all.
			if (tmpMap != null) {
				tmpMap.put("locaTion", location);
				tmpMap.put("addressName", detail);
				// Integer.parseInt throws NumberFormatException if mapversion or state is not
				// numeric text.
				tmpMessage.arg1 = Integer.parseInt(tmpMap.get("mapversion").toString());
				tmpMessage.arg2 = Integer.parseInt(tmpMap.get("state").toString());
				tmpMessage.obj = tmpMap;
				handler.sendMessage(tmpMessage);
			}
		}
	}
}
