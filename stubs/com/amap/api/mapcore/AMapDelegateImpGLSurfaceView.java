/* Stand-in for the amap map SDK core (not served): the members the project's mapcore files call only; a map is a renderer, so nothing is drawn. */
package com.amap.api.mapcore;

import android.content.Context;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;

/** The map delegate: a plain View whose camera and settings are those of an AMap. */
public class AMapDelegateImpGLSurfaceView extends View implements IAMapDelegate {
	private final AMap map = new AMap();

	public AMapDelegateImpGLSurfaceView(Context context) {
		super(context);
	}

	public void moveCamera(CameraUpdate update) {
		map.moveCamera(update);
	}

	public CameraPosition getCameraPosition() {
		return map.getCameraPosition();
	}

	public UiSettings getUiSettings() {
		return map.getUiSettings();
	}

	public void setZOrderOnTop(boolean onTop) {
	}

	public View getView() {
		return this;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void destroy() {
		map.clear();
	}
}
