/*
 * Forwards every touch on the view to the activity's gesture detector and returns its result,
 * which decides whether the event counts as consumed.
 */
package com.cyvovik.ui;

import android.view.MotionEvent;
import android.view.View;

final class GestureTouchListener implements View.OnTouchListener
{
  final TrafficTwoActivity activity;

  GestureTouchListener(TrafficTwoActivity activity)
  {
    this.activity = activity;
  }
  
  public final boolean onTouch(View view, MotionEvent event)
  {
    return this.activity.gestureDetector.onTouchEvent(event);
  }
}
