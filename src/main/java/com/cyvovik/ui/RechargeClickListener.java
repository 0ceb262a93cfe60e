/*
 * For a logged-in user with a non-empty mobile number, opens the traffic detail through
 * DialogUtils using the activity's mContext and code 500000. Otherwise it starts MessagesLogin,
 * and the return keeps both paths from running.
 */
package com.cyvovik.ui;

import android.content.Intent;
import android.view.View;

import com.cyvovik.util.DialogUtils;

final class RechargeClickListener
  implements View.OnClickListener
{
  final TrafficTwoActivity activity;

  RechargeClickListener(TrafficTwoActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    Intent intent;
    if ((this.activity.appContext.hasUserLogin()) && (!"".equals(this.activity.appContext.getUserMobile())))
    {
      DialogUtils.openTrafficDetail(this.activity.mContext, "500000");
      return;
    }
    intent = new Intent();
    intent.setClass(this.activity, MessagesLogin.class);
    this.activity.startActivity(intent);
  }
}
