/* Stand-in for achartengine (not served): the members the app calls only; a chart is a renderer, so the series and settings are kept and nothing is drawn. */
package org.achartengine;

import android.content.Context;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/** A plain View holding the chart's data and settings. */
public class GraphicalView extends View {
	final XYMultipleSeriesDataset dataset;
	final XYMultipleSeriesRenderer renderer;

	GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
	}
}
