/*
 * Handles a tap on a search result. It shows a progress indicator, reads the row's latitude,
 * longitude and keys_title from maps.resultMaps, and saves the trimmed title to search history. It
 * then resets the search panel and sends a CmccLocation to maps.positionHandler with what 4663.
 */
package com.cyvovik.ui;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.cmcc.api.fpp.bean.CmccLocation;

final class LocationPickListener implements android.widget.AdapterView.OnItemClickListener {
	final AppMaps maps;

	LocationPickListener(AppMaps aps) {
		this.maps = aps;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		maps.showProgress(true, "正在定位中...");
		// The row must hold latitude and longitude as numeric strings; parseDouble throws on null
		// or non-numeric text.
		final double latitude = Double.parseDouble(((java.util.HashMap<String, String>) maps.resultMaps.get(position)).get("latitude"));
		final double longitude = Double.parseDouble(((java.util.HashMap<String, String>) maps.resultMaps.get(position)).get("longitude"));
		maps.saveSearchHistory(((java.util.HashMap<String, String>) maps.resultMaps.get(position)).get("keys_title").trim());
		maps.resetSearchPanel(0);
		final CmccLocation location = new CmccLocation();
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		// The trimmed title becomes the location's detail text.
		location.setDetail(((java.util.HashMap<String, String>) maps.resultMaps.get(position)).get("keys_title").trim());
		final Message message = new Message();
		message.obj = location;
		message.what = 4663;
		maps.positionHandler.sendMessage(message);
	}
}
