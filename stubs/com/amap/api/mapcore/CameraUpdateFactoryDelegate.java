/* Stand-in for the amap map SDK core (not served): the members the project's mapcore files call only; a map is a renderer, so nothing is drawn. */
package com.amap.api.mapcore;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class CameraUpdateFactoryDelegate {
	public static CameraUpdate newCamera(LatLng target, float zoom, float bearing, float tilt) {
		return new CameraUpdate(new CameraPosition(target, zoom, tilt, bearing));
	}
}
