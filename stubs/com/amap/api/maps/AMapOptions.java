/* Stand-in for the amap map SDK (not served): the members the app calls only; a map is a renderer, so this keeps state and draws nothing. */
package com.amap.api.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.CameraPosition;

/** Map options: the first camera and the gesture/control switches (all on by default, zoom controls included). */
public class AMapOptions implements Parcelable {
	private CameraPosition camera;
	private boolean zOrderOnTop;

	public AMapOptions camera(CameraPosition position) {
		camera = position;
		return this;
	}

	public CameraPosition getCamera() {
		return camera;
	}

	public Boolean getRotateGesturesEnabled() {
		return true;
	}

	public Boolean getScrollGesturesEnabled() {
		return true;
	}

	public Boolean getTiltGesturesEnabled() {
		return true;
	}

	public Boolean getZoomControlsEnabled() {
		return true;
	}

	public Boolean getZoomGesturesEnabled() {
		return true;
	}

	public Boolean getCompassEnabled() {
		return true;
	}

	public Boolean getScaleControlsEnabled() {
		return true;
	}

	public Boolean getZOrderOnTop() {
		return zOrderOnTop;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(zOrderOnTop ? 1 : 0);
	}
}
