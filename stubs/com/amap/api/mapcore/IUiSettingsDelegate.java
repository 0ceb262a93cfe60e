/* Stand-in for the amap map SDK core (not served): the members the project's mapcore files call only; a map is a renderer, so nothing is drawn. */
package com.amap.api.mapcore;

public interface IUiSettingsDelegate {
	void setRotateGesturesEnabled(boolean enabled);

	void setScrollGesturesEnabled(boolean enabled);

	void setTiltGesturesEnabled(boolean enabled);

	void setZoomControlsEnabled(boolean enabled);

	void setZoomGesturesEnabled(boolean enabled);

	void setCompassEnabled(boolean enabled);

	void setScaleControlsEnabled(boolean enabled);
}
