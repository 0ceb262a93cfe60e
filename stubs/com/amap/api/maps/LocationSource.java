/* Stand-in for the amap map SDK (not served): the members the app calls only; a map is a renderer, so this keeps state and draws nothing. */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
	interface OnLocationChangedListener {
		void onLocationChanged(Location location);
	}

	void activate(OnLocationChangedListener listener);

	void deactivate();
}
