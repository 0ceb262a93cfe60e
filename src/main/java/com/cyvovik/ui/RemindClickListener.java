/*
 * Starts RemindActivity when the user is logged in and has a non-empty mobile number, and
 * MessagesLogin otherwise. No click is recorded on either path.
 */
package com.cyvovik.ui;

import android.content.Intent;
import android.view.View;

final class RemindClickListener
  implements View.OnClickListener
{
  final TrafficTwoActivity activity;

  RemindClickListener(TrafficTwoActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    Intent intent = new Intent();
    if ((this.activity.appContext.hasUserLogin()) && (!"".equals(this.activity.appContext.getUserMobile())))
    {
      intent.setClass(this.activity, RemindActivity.class);
    }else{
      intent.setClass(this.activity, MessagesLogin.class);
    }
    this.activity.startActivity(intent);
  }
}
