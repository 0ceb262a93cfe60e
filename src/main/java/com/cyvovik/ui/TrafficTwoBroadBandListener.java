package com.cyvovik.ui;

import android.content.Intent;
import android.view.View;

final class TrafficTwoBroadBandListener implements View.OnClickListener
{
  final TrafficTwoActivity activity;

  TrafficTwoBroadBandListener(TrafficTwoActivity paramTrafficTwoActivity)
  {
    this.activity = paramTrafficTwoActivity;
  }
  
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    // BroadBandOrder needs a logged-in user with a non-empty mobile. Otherwise the same intent
    // opens MessagesLogin.
    if ((this.activity.appContext.hasUserLogin()) && (!"".equals(this.activity.appContext.getUserMobile())))
    {
      localIntent.setClass(this.activity, BroadBandOrder.class);
    }else{
      localIntent.setClass(this.activity, MessagesLogin.class);
    }
    this.activity.startActivity(localIntent);
  }
}
