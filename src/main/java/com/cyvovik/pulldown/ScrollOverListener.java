package com.cyvovik.pulldown;

import android.view.MotionEvent;

/**
 * Callbacks from PullDownListView. PullDownView implements them to decide touch handling and
 * paging.
 */
public abstract interface ScrollOverListener
{
  public abstract boolean onTouchDown(MotionEvent event);

  public abstract boolean onTouchMove(MotionEvent event);

  public abstract boolean onPullUp();

  public abstract boolean onScrollIdle();
}
