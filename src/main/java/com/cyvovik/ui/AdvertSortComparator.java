/*
 * Compares two Advert objects by order number in ascending order, using the order number's own
 * compareTo. For example, order 1 sorts before order 3.
 */
package com.cyvovik.ui;

import com.cyvovik.info.Advert;

import java.util.Comparator;

final class AdvertSortComparator implements Comparator
{
  AdvertSortComparator(TrafficTwoActivity activity) {}
  
  public final int compare(Object obj1, Object obj2)
  {
    Advert advert1 = (Advert)obj1;
    Advert advert2 = (Advert)obj2;
    return advert1.getOrdernum().compareTo(advert2.getOrdernum());
  }
}
