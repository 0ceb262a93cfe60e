/* Stand-in for achartengine (not served): the members the app calls only; a chart is a renderer, so the series and settings are kept and nothing is drawn. */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset {
	private final List<XYSeries> series = new ArrayList<XYSeries>();

	public void addSeries(XYSeries xySeries) {
		series.add(xySeries);
	}
}
