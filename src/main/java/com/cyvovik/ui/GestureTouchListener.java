package com.cyvovik.ui;

import android.view.MotionEvent;
import android.view.View;

final class GestureTouchListener implements View.OnTouchListener
{
  final TrafficTwoActivity activity;

  GestureTouchListener(TrafficTwoActivity paramTrafficTwoActivity)
  {
    this.activity = paramTrafficTwoActivity;
  }
  
  /**
   * Every touch goes to gestureDetector, and its result decides whether the event is consumed.
   */
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    return this.activity.gestureDetector.onTouchEvent(paramMotionEvent);
  }
}
