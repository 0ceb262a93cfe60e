/*
 * Hides the activity's leader image on click by setting it to GONE, so the image also stops taking
 * up layout space.
 */
package com.cyvovik.ui;

import android.view.View;

final class HideViewClickListener implements View.OnClickListener
{
  final TrafficTwoActivity activity;

  HideViewClickListener(TrafficTwoActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * Nothing here shows the image again.
   */
  public final void onClick(View view)
  {
    this.activity.leaderImage.setVisibility(View.GONE);
  }
}
