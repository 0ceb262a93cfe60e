/*
 * Sorts maps by the Long stored under key allValue in descending order, because the second map's
 * value is compared against the first's.
 */
package com.cyvovik.ui;

import java.util.Comparator;
import java.util.HashMap;

final class AllValueComparator
  implements Comparator
{
  AllValueComparator(TrafficDaliyActivity activity) {}
  
  public final int compare(Object obj1, Object obj2)
  {
    HashMap map1 = (HashMap)obj1;
    return ((Long)((HashMap)obj2).get("allValue")).compareTo((Long)map1.get("allValue"));
  }
}
