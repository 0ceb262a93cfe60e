/* Stand-in for the amap map SDK core (not served): the members the project's mapcore files call only; a map is a renderer, so nothing is drawn. */
package com.amap.api.mapcore;

public class ConfigableConst {
	/** Scale of the map's drawing for the screen density. */
	public static float a = 1f;
}
