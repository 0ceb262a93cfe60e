/* Stand-in for achartengine (not served): the members the app calls only; a chart is a renderer, so the series and settings are kept and nothing is drawn. */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/** A named series of (x, y) points, in the order added. */
public class XYSeries {
	private final String title;
	private final List<double[]> points = new ArrayList<double[]>();

	public XYSeries(String title) {
		this.title = title;
	}

	public synchronized void add(double x, double y) {
		points.add(new double[] { x, y });
	}

	public synchronized void clear() {
		points.clear();
	}

	public synchronized int getItemCount() {
		return points.size();
	}
}
