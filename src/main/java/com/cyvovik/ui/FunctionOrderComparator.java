/*
 * Orders Function objects ascending by order number, so a function with order 2 comes before one
 * with order 5.
 */
package com.cyvovik.ui;

import com.cyvovik.info.Function;

import java.util.Comparator;

final class FunctionOrderComparator implements Comparator
{
  FunctionOrderComparator(TrafficTwoActivity activity) {}
  
  public final int compare(Object obj1, Object obj2)
  {
    Function function1 = (Function)obj1;
    Function function2 = (Function)obj2;
    return function1.getOrdernum().compareTo(function2.getOrdernum());
  }
}
