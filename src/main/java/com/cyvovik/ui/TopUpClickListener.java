package com.cyvovik.ui;

import android.content.Intent;
import android.view.View;

import com.cyvovik.util.DialogUtils;

final class TopUpClickListener implements View.OnClickListener
{
  final TrafficTwoActivity activity;

  TopUpClickListener(TrafficTwoActivity paramTrafficTwoActivity)
  {
    this.activity = paramTrafficTwoActivity;
  }
  
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    // A logged-in user gets the traffic detail for "500000". The intent is used only on the login
    // path.
    if ((this.activity.appContext.hasUserLogin()) && (!"".equals(this.activity.appContext.getUserMobile())))
    {
      DialogUtils.openTrafficDetail(this.activity.mContext, "500000");
      return;
    }
    localIntent.setClass(this.activity, MessagesLogin.class);
    this.activity.startActivity(localIntent);
  }
}
