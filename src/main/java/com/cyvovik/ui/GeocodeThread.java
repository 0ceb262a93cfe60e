/*
 * Reverse-geocodes one coordinate with the AMap Geocoder on a background thread and reports to the
 * Handler. The address name joins admin area, sub-locality and feature name, followed by 附近.
 * Without a poiItem it returns that name and the caller's locationName in msg.obj under
 * addressName and locaTion. With a poiItem it keeps the POI in maps.resultMaps when the address
 * contains 浙江 and otherwise removes it from page 1 of maps.poiResult. mlat and mlon are added on
 * every path.
 */
package com.cyvovik.ui;

import android.location.Address;
import android.os.Handler;
import android.os.Message;

import com.amap.api.search.core.AMapException;
import com.amap.api.search.geocoder.Geocoder;
import com.amap.api.search.poisearch.PoiItem;

import java.util.HashMap;

public final class GeocodeThread extends Thread {
	final AppMaps maps;
	Handler handler;
	int messageWhat;
	double latitude;
	double longitude;
	String locationName;
	PoiItem poiItem;

	public GeocodeThread(AppMaps aps, final Handler handler, final double latitude, final double longitude, final String name) {
		this.maps = aps;
		this.handler = handler;
		this.latitude = latitude;
		this.longitude = longitude;
		this.poiItem = null;
		this.messageWhat = 3000;
		this.locationName = name;
	}

	@Override
	public final void run() {
		final Message msg = new Message();
		msg.what = messageWhat;
		final java.util.HashMap<String, Object> datasMap = new java.util.HashMap<>();
		try {
			Long start = Long.valueOf(System.currentTimeMillis());
			// Only the first address of the first returned list is used.
			final java.util.List<java.util.List<Address>> list = new Geocoder(maps).getFromLocation(latitude, longitude, 3, 3, 3, 500);
			// A missing or empty result sets what 250 but still sends the coordinates.
			if (list != null && !list.isEmpty() && list.get(0) != null && !list.get(0).isEmpty()) {
				final java.util.List<Address> lis = list.get(0);
				if (lis != null && lis.size() > 0) {
					final Address ad = lis.get(0);
					// 地址名称
					final String addressName = ad.getAdminArea() + ad.getSubLocality() + ad.getFeatureName() + "附近";
					start = Long.valueOf(System.currentTimeMillis());
					if (poiItem != null) {
						msg.what = messageWhat;
						// A POI outside 浙江 is removed from the cached first result page instead of
						// being added.
						if (addressName.contains("浙江")) {
							final HashMap<String, String> temp = new HashMap<>();
							temp.put("keys_title", poiItem.getTitle() + "");
							temp.put("keys_detail", poiItem.getSnippet());
							temp.put("latitude", poiItem.getPoint().getLatitude() + "");
							temp.put("longitude", poiItem.getPoint().getLongitude() + "");
							maps.resultMaps.add(temp);
						} else
							maps.poiResult.getPage(1).remove(poiItem);
					} else {
						datasMap.put("locaTion", locationName);
						datasMap.put("addressName", addressName);
					}
				} else
					msg.what = 250;
			} else
				msg.what = 250;
		} catch (final AMapException e) {
			// An AMapException sends 1001, and datasMap then holds only mlat and mlon.
			msg.what = 1001;
		}
		// These are added on every path, so the receiver can always read mlat and mlon.
		datasMap.put("mlat", latitude);
		datasMap.put("mlon", longitude);
		msg.obj = datasMap;
		handler.sendMessage(msg);
	}
}
