/*
 * Starts BroadBandOrder for a logged-in user with a non-empty mobile number and MessagesLogin for
 * anyone else. A single intent is used, and that check picks its target class.
 */
package com.cyvovik.ui;

import android.content.Intent;
import android.view.View;

final class TrafficTwoBroadBandListener implements View.OnClickListener
{
  final TrafficTwoActivity activity;

  TrafficTwoBroadBandListener(TrafficTwoActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    Intent intent = new Intent();
    if ((this.activity.appContext.hasUserLogin()) && (!"".equals(this.activity.appContext.getUserMobile())))
    {
      intent.setClass(this.activity, BroadBandOrder.class);
    }else{
      intent.setClass(this.activity, MessagesLogin.class);
    }
    this.activity.startActivity(intent);
  }
}
