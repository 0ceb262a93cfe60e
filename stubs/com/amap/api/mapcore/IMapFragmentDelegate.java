/* Stand-in for the amap map SDK core (not served): the members the project's mapcore files call only; a map is a renderer, so nothing is drawn. */
package com.amap.api.mapcore;

import android.app.Activity;

public interface IMapFragmentDelegate {
	void setActivity(Activity activity);
}
