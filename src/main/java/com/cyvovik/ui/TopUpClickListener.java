/*
 * Opens the traffic detail through DialogUtils with mContext and code 500000 for a logged-in user
 * with a non-empty mobile number; otherwise it starts MessagesLogin. The intent is built up front
 * but used only on the login path.
 */
package com.cyvovik.ui;

import android.content.Intent;
import android.view.View;

import com.cyvovik.util.DialogUtils;

final class TopUpClickListener implements View.OnClickListener
{
  final TrafficTwoActivity activity;

  TopUpClickListener(TrafficTwoActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    Intent intent = new Intent();
    if ((this.activity.appContext.hasUserLogin()) && (!"".equals(this.activity.appContext.getUserMobile())))
    {
      DialogUtils.openTrafficDetail(this.activity.mContext, "500000");
      return;
    }
    intent.setClass(this.activity, MessagesLogin.class);
    this.activity.startActivity(intent);
  }
}
