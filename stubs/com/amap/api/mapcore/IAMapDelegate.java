/* Stand-in for the amap map SDK core (not served): the members the project's mapcore files call only; a map is a renderer, so nothing is drawn. */
package com.amap.api.mapcore;

import android.view.View;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.model.CameraPosition;

public interface IAMapDelegate {
	void moveCamera(CameraUpdate update);

	CameraPosition getCameraPosition();

	IUiSettingsDelegate getUiSettings();

	void setZOrderOnTop(boolean onTop);

	View getView();

	void onResume();

	void onPause();

	void destroy();
}
