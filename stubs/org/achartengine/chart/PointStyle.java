/* Stand-in for achartengine (not served): the members the app calls only; a chart is a renderer, so the series and settings are kept and nothing is drawn. */
package org.achartengine.chart;

public enum PointStyle {
	CIRCLE
}
