package com.cyvovik.ui;

import android.view.View;

final class HideViewClickListener implements View.OnClickListener
{
  final TrafficTwoActivity activity;

  HideViewClickListener(TrafficTwoActivity paramTrafficTwoActivity)
  {
    this.activity = paramTrafficTwoActivity;
  }
  
  /**
   * Nothing here shows the image again.
   */
  public final void onClick(View paramView)
  {
    this.activity.leaderImage.setVisibility(View.GONE);
  }
}
