package com.cyvovik.ui;

import java.util.Comparator;
import java.util.HashMap;

final class AllValueComparator
  implements Comparator
{
  AllValueComparator(TrafficDaliyActivity paramTrafficDaliyActivity) {}
  
  /**
   * Descending by the "allValue" Long, because the second map is compared against the first.
   */
  public final int compare(Object paramObject1, Object paramObject2)
  {
    HashMap localHashMap1 = (HashMap)paramObject1;
    return ((Long)((HashMap)paramObject2).get("allValue")).compareTo((Long)localHashMap1.get("allValue"));
  }
}
