/*
 * Orders traffic detail entries from largest to smallest by the long value parsed from each map's
 * trimmed "flowvalue" string.
 */
package com.cyvovik.ui;

import java.text.DecimalFormat;
import java.util.Comparator;
import java.util.HashMap;

//流量使用由大到小
final class FlowValueComparator implements Comparator {
	final DaliyDetailActivity activity;
	
	FlowValueComparator(DaliyDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final int compare(Object obj1, Object obj2) {
		// Subtracting obj1 from obj2 gives a descending order: 300 against 100 gives 100 - 300 =
		// -200, signum -1, so 300 sorts first.
		return Long.signum(Long
				.parseLong(((HashMap) obj2).get("flowvalue").toString().trim())
				- Long.parseLong(((HashMap) obj1).get("flowvalue").toString()
						.trim()));
				
	}
}
