/*
 * Switches the locate button to its grey icon whenever the map camera starts moving; the end of a
 * move does nothing.
 */
package com.cyvovik.ui;

import com.cyvovik.gprspush.R;

final class MapCameraListener implements com.amap.api.maps.AMap.OnCameraChangeListener {
	final AppMaps maps;

	MapCameraListener(AppMaps aps) {
		this.maps = aps;
	}

	@Override
	public final void onCameraChange(final com.amap.api.maps.model.CameraPosition position) {
		maps.locationButton.setImageResource(R.drawable.start_map_gray);
	}

	@Override
	public final void onCameraChangeFinish(final com.amap.api.maps.model.CameraPosition position) {
	}

}
