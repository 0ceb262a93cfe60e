/* Stand-in for the amap map SDK (not served): the members the app calls only; a map is a renderer, so this keeps state and draws nothing. */
package com.amap.api.maps.model;

public final class Polygon {
	private int fillColor;

	public Polygon(PolygonOptions options) {
		fillColor = options.fillColor;
	}

	public int getFillColor() {
		return fillColor;
	}

	public void setFillColor(int color) {
		fillColor = color;
	}
}
