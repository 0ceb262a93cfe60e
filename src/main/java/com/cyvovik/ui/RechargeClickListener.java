package com.cyvovik.ui;

import android.content.Intent;
import android.view.View;

import com.cyvovik.util.DialogUtils;

final class RechargeClickListener
  implements View.OnClickListener
{
  final TrafficTwoActivity activity;

  RechargeClickListener(TrafficTwoActivity paramTrafficTwoActivity)
  {
    this.activity = paramTrafficTwoActivity;
  }
  
  public final void onClick(View paramView)
  {
    Intent localIntent;
    // A logged-in user with a non-empty mobile gets the traffic detail for "500000". Everyone else
    // gets MessagesLogin.
    if ((this.activity.appContext.hasUserLogin()) && (!"".equals(this.activity.appContext.getUserMobile())))
    {
      DialogUtils.openTrafficDetail(this.activity.mContext, "500000");
      return;
    }
    localIntent = new Intent();
    localIntent.setClass(this.activity, MessagesLogin.class);
    this.activity.startActivity(localIntent);
  }
}
