/* Stand-in for the amap map SDK core (not served): the members the project's mapcore files call only; a map is a renderer, so nothing is drawn. */
package com.amap.api.mapcore.tools;

import android.util.Log;

public class LogManager {
	public static void LogShow(String tag, String message, int level) {
		Log.d(tag, message + " (" + level + ")");
	}
}
