package com.cyvovik.ui;

import com.cyvovik.info.Function;

import java.util.Comparator;

final class FunctionOrderComparator implements Comparator
{
  FunctionOrderComparator(TrafficTwoActivity paramTrafficTwoActivity) {}
  
  /**
   * Ascending by ordernum, so functions with a lower number come first.
   */
  public final int compare(Object paramObject1, Object paramObject2)
  {
    Function function1 = (Function)paramObject1;
    Function function2 = (Function)paramObject2;
    return function1.getOrdernum().compareTo(function2.getOrdernum());
  }
}
