/*
 * Compares two app traffic maps by their Long "allValue". Because result2 is compared to result1,
 * larger totals sort first: for 5 and 9, compare returns a positive number, so 9 comes first. Each
 * map must hold a Long under that key, or the cast or compareTo throws.
 */
package com.cyvovik.ui;

import java.util.Comparator;
import java.util.HashMap;

final class UseDetailValueComparator
  implements Comparator
{
  UseDetailValueComparator(TrafficUseDetailActivity trafficUseDetailActivity){
	  activity=trafficUseDetailActivity;
  }
  @Override
  public final int compare(Object obj1, Object obj2)
  {
	HashMap<String, Object> result1=(HashMap<String, Object>)obj1;
	HashMap<String, Object> result2=(HashMap<String, Object>)obj2;
    // descending by "allValue"
    return ((Long)result2.get("allValue")).compareTo(((Long)result1.get("allValue")));
  }
  final TrafficUseDetailActivity activity;
}
