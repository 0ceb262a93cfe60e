/*
 * Closes the activity once the animation it listens to ends, setting the activity's reportType to
 * 3 before finish is called. Start and repeat events are ignored.
 */
package com.cyvovik.ui;

import android.view.animation.Animation;

final class FinishAnimationListener
  implements Animation.AnimationListener
{
  final TrafficTwoActivity activity;

  FinishAnimationListener(TrafficTwoActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onAnimationEnd(Animation animation)
  {
    this.activity.reportType = 3;
    this.activity.finish();
  }
  
  public final void onAnimationRepeat(Animation animation) {}
  
  public final void onAnimationStart(Animation animation) {}
}
