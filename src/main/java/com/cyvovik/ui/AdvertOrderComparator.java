/*
 * Orders Advert objects ascending by their order number, so HomeDataHandler can sort the advert
 * list into slot order before binding banners.
 */
package com.cyvovik.ui;

import com.cyvovik.info.Advert;

import java.util.Comparator;

final class AdvertOrderComparator implements Comparator
{
  AdvertOrderComparator(HomeDataHandler handler) {}
  
  public final int compare(Object obj1, Object obj2)
  {
    Advert advert1 = (Advert)obj1;
    Advert advert2 = (Advert)obj2;
    return advert1.getOrdernum().compareTo(advert2.getOrdernum());
  }
}
