/*
 * Opens UserBillActivity for a logged-in user with a non-empty mobile number, first recording the
 * click on a ClickRecordThread with the current time and BaseActivity.time. Other users are sent
 * to MessagesLogin, and the return stops the login intent from also starting.
 */
package com.cyvovik.ui;

import android.content.Intent;
import android.view.View;

import com.cyvovik.util.ClickRecordThread;

final class UserBillClickListener implements View.OnClickListener
{
  final TrafficTwoActivity activity;

  UserBillClickListener(TrafficTwoActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    Intent intent = new Intent();
    if ((this.activity.appContext.hasUserLogin()) && (!"".equals(this.activity.appContext.getUserMobile())))
    {
      intent.setClass(this.activity, UserBillActivity.class);
      long beginTime = BaseActivity.time;;
      new ClickRecordThread("500000", "50000009", null, "500060", System.currentTimeMillis(), beginTime).start();
      this.activity.startActivity(intent);
      return;
    }
    intent.setClass(this.activity, MessagesLogin.class);
    this.activity.startActivity(intent);
  }
}
