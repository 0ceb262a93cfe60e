/* Stand-in for the amap map SDK (not served): the members the app calls only; a map is a renderer, so this keeps state and draws nothing. */
package com.amap.api.maps;

public class MapsInitializer {
	/** The map cache folder; empty means the default one. */
	public static String sdcardDir = "";
}
