/* Stand-in for the amap map SDK (not served): the members the app calls only; a map is a renderer, so this keeps state and draws nothing. */
package com.amap.api.maps;

import com.amap.api.mapcore.IUiSettingsDelegate;

/** The map's control and gesture switches, kept as set. */
public class UiSettings implements IUiSettingsDelegate {
	boolean scaleControls, compass, scrollGestures, zoomGestures, rotateGestures, tiltGestures, zoomControls;
	int logoPosition;

	public void setScaleControlsEnabled(boolean enabled) {
		scaleControls = enabled;
	}

	public void setCompassEnabled(boolean enabled) {
		compass = enabled;
	}

	public void setScrollGesturesEnabled(boolean enabled) {
		scrollGestures = enabled;
	}

	public void setZoomGesturesEnabled(boolean enabled) {
		zoomGestures = enabled;
	}

	public void setRotateGesturesEnabled(boolean enabled) {
		rotateGestures = enabled;
	}

	public void setTiltGesturesEnabled(boolean enabled) {
		tiltGestures = enabled;
	}

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControls = enabled;
	}

	public void setLogoPosition(int position) {
		logoPosition = position;
	}
}
