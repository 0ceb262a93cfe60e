/* Stand-in for the amap search SDK (not served): the members the app calls only. Searches ask the stand-in app server (stubs/server/MapEndpoints) over HTTP, so runs reach it through the JVM proxy settings. */
package com.amap.api.search.poisearch;

import com.amap.api.search.core.LatLonPoint;

public class PoiItem {
	private final String title;
	private final String snippet;
	private final LatLonPoint point;

	PoiItem(String title, String snippet, LatLonPoint point) {
		this.title = title;
		this.snippet = snippet;
		this.point = point;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public LatLonPoint getPoint() {
		return point;
	}
}
