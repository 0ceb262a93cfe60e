package com.cyvovik.ui;

import com.cyvovik.info.Advert;

import java.util.Comparator;

final class AdvertOrderComparator implements Comparator
{
  AdvertOrderComparator(HomeDataHandler paramHomeDataHandler) {}
  
  /**
   * Ascending by ordernum, the order the banner slots 1 to 3 follow.
   */
  public final int compare(Object paramObject1, Object paramObject2)
  {
    Advert advert1 = (Advert)paramObject1;
    Advert advert2 = (Advert)paramObject2;
    return advert1.getOrdernum().compareTo(advert2.getOrdernum());
  }
}
