package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler
{
  final TrafficTwoActivity activity;

  RefreshHandler(TrafficTwoActivity paramTrafficTwoActivity)
  {
    this.activity = paramTrafficTwoActivity;
  }
  
  /**
   * Any message, whatever its what, advances to the next banner.
   */
  public final void handleMessage(Message paramMessage)
  {
    this.activity.showNextBanner();
  }
}
