/*
 * Orders AppTrafficBean objects by their today 3G value through the raw Comparator interface, so
 * callers pass plain Objects and each one is cast to AppTrafficBean inside compare.
 */
package com.cyvovik.gprspush;

import com.cyvovik.model.AppTrafficBean;

import java.util.Comparator;

// Sorts by today's 3G traffic, largest first
final class AppTrafficComparator implements Comparator {
	final TrafficService service;

	AppTrafficComparator(TrafficService service) {
		this.service = service;
	}

	@Override
	public final int compare(Object appTraffic1, Object appTraffic2) {
		// Subtracting the first value from the second gives descending order: values 500 and 200
		// give signum(200 - 500) = -1, so 500 sorts first, and Long.signum reduces the long
		// difference to -1, 0 or 1.
		return Long.signum(((AppTrafficBean) appTraffic2).getToday3GValue() - ((AppTrafficBean) appTraffic1).getToday3GValue());
	}
}
