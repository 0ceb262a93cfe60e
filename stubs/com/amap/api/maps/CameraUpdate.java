/* Stand-in for the amap map SDK (not served): the members the app calls only; a map is a renderer, so this keeps state and draws nothing. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/** A camera move: the position the camera goes to. */
public class CameraUpdate {
	final CameraPosition position;

	public CameraUpdate(CameraPosition position) {
		this.position = position;
	}
}
