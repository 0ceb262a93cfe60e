package com.cyvovik.ui;

import com.cyvovik.info.Advert;

import java.util.Comparator;

final class AdvertSortComparator implements Comparator
{
  AdvertSortComparator(TrafficTwoActivity paramTrafficTwoActivity) {}
  
  /**
   * Ascending by ordernum. It compares the same way as AdvertOrderComparator.
   */
  public final int compare(Object paramObject1, Object paramObject2)
  {
    Advert advert1 = (Advert)paramObject1;
    Advert advert2 = (Advert)paramObject2;
    return advert1.getOrdernum().compareTo(advert2.getOrdernum());
  }
}
