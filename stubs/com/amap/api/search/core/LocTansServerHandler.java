/* Stand-in for the amap search SDK (not served): the members the app calls only. Searches ask the stand-in app server (stubs/server/MapEndpoints) over HTTP, so runs reach it through the JVM proxy settings. */
package com.amap.api.search.core;

import java.net.Proxy;

/** Coordinate conversion. The stand-in has no offset table, so the point comes back as given. */
public class LocTansServerHandler {
	private final LatLonPoint point;

	public LocTansServerHandler(LatLonPoint point, Proxy proxy, String domain, Object extra) {
		this.point = point;
	}

	public LatLonPoint GetData() throws AMapException {
		return new LatLonPoint(point.getLatitude(), point.getLongitude());
	}
}
