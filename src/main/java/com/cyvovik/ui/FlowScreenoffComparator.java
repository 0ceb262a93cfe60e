/*
 * Orders app flow maps by their "appFlow" value, parsed from its trimmed text, for sorting the
 * screen-off list.
 */
package com.cyvovik.ui;

import java.text.DecimalFormat;
import java.util.Comparator;
import java.util.HashMap;

final class FlowScreenoffComparator implements Comparator{
	final FlowScreenoffAcitvity activity;
	FlowScreenoffComparator(FlowScreenoffAcitvity activity){
		this.activity=activity;
	}
	@Override
	public int compare(Object arg0, Object arg1) {
		// The class uses the raw Comparator type, so each argument must be a HashMap with an
		// appFlow entry, or a cast or null error is thrown.
		HashMap<String,Object> obj=(HashMap<String, Object>) arg0;
		HashMap<String,Object> obj1=(HashMap<String, Object>) arg1;
		String total = null;
		double appFlow_one=Double.parseDouble(obj.get("appFlow").toString().trim());
		double appFlow_two=Double.parseDouble(obj1.get("appFlow").toString().trim());
		DecimalFormat df = new DecimalFormat("0");//格式化为整数，避免大流量值以科学计数法（如1.0E4）表示
		// Sorts by appFlow, largest first. The flows are compared exactly, so only equal flows
		// compare equal.
		total = df.format(appFlow_two - appFlow_one);
		// Example: appFlow 10 against 20 gives Double.compare(20, 10) = 1, so the first map sorts
		// after the second.
		return Double.compare(appFlow_two, appFlow_one); 
	}

}
