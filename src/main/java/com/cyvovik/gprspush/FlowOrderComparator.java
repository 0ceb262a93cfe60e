/*
 * Orders Flow objects by ascending getOrderNum through its compareTo, so the sort in
 * FlowPercentAlertTask puts the lowest order number first.
 */
package com.cyvovik.gprspush;

import com.cyvovik.info.Flow;

import java.util.Comparator;

final class FlowOrderComparator implements Comparator {
	final FlowPercentAlertTask outer;

	FlowOrderComparator(FlowPercentAlertTask flowpercentalerttask) {
		outer = flowpercentalerttask;
	}

	@Override
	public final int compare(Object obj, Object obj1) {
		Flow flow = (Flow) obj;
		Flow flow1 = (Flow) obj1;
		return flow.getOrderNum().compareTo(flow1.getOrderNum());
	}
}
