/* Stand-in for achartengine (not served): the members the app calls only; a chart is a renderer, so the series and settings are kept and nothing is drawn. */
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

/** How the chart is drawn: axes, range, margins and one renderer per series. */
public class XYMultipleSeriesRenderer {
	private final List<XYSeriesRenderer> renderers = new ArrayList<XYSeriesRenderer>();
	private int marginsColor;
	private int[] margins;
	private double xMin, xMax, yMin, yMax;
	private boolean inScroll, panX, panY, zoomX, zoomY, showGrid, showLabels = true, showAxes = true, showLegend = true;
	private int xLabels;
	private int axesColor;

	public void setMarginsColor(int color) {
		marginsColor = color;
	}

	public void setMargins(int[] margins) {
		this.margins = margins;
	}

	/** { xMin, xMax, yMin, yMax } */
	public void setRange(double[] range) {
		xMin = range[0];
		xMax = range[1];
		yMin = range[2];
		yMax = range[3];
	}

	public void setYAxisMax(double max) {
		yMax = max;
	}

	public void setInScroll(boolean inScroll) {
		this.inScroll = inScroll;
	}

	public void setPanEnabled(boolean x, boolean y) {
		panX = x;
		panY = y;
	}

	public void setZoomEnabled(boolean x, boolean y) {
		zoomX = x;
		zoomY = y;
	}

	public void addSeriesRenderer(XYSeriesRenderer renderer) {
		renderers.add(renderer);
	}

	public void setShowGrid(boolean show) {
		showGrid = show;
	}

	public void setXLabels(int labels) {
		xLabels = labels;
	}

	public void setShowLabels(boolean show) {
		showLabels = show;
	}

	public void setShowAxes(boolean show) {
		showAxes = show;
	}

	public void setShowLegend(boolean show) {
		showLegend = show;
	}

	public void setAxesColor(int color) {
		axesColor = color;
	}
}
