/*
 * Advances the banner on every message, whatever its what value, by calling the activity's
 * showNextBanner.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler
{
  final TrafficTwoActivity activity;

  RefreshHandler(TrafficTwoActivity activity)
  {
    this.activity = activity;
  }
  
  public final void handleMessage(Message msg)
  {
    this.activity.showNextBanner();
  }
}
