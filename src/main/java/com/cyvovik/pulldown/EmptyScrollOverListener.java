/*
 * Does nothing and returns false from each ScrollOverListener callback; it only holds the
 * PullDownListView passed to its constructor.
 */
package com.cyvovik.pulldown;

import android.view.MotionEvent;

final class EmptyScrollOverListener
  implements ScrollOverListener
{
  final PullDownListView owner;

  EmptyScrollOverListener(PullDownListView listView)
  {
    owner = listView;
  }

  public final boolean onTouchDown(MotionEvent event)
  {
    return false;
  }

  public final boolean onTouchMove(MotionEvent event)
  {
    return false;
  }

  public final boolean onPullUp()
  {
    return false;
  }

  public final boolean onScrollIdle()
  {
    return false;
  }
}
