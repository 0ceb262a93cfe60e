package com.cyvovik.ui;

import android.content.Intent;
import android.view.View;

import com.cyvovik.util.ClickRecordThread;

final class UserBillClickListener implements View.OnClickListener
{
  final TrafficTwoActivity activity;

  UserBillClickListener(TrafficTwoActivity paramTrafficTwoActivity)
  {
    this.activity = paramTrafficTwoActivity;
  }
  
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    // UserBillActivity needs a logged-in user with a mobile. The click is recorded only on that
    // path.
    if ((this.activity.appContext.hasUserLogin()) && (!"".equals(this.activity.appContext.getUserMobile())))
    {
      localIntent.setClass(this.activity, UserBillActivity.class);
      long l = BaseActivity.time;;
      new ClickRecordThread("500000", "50000009", null, "500060", System.currentTimeMillis(), l).start();
      this.activity.startActivity(localIntent);
      return;
    }
    localIntent.setClass(this.activity, MessagesLogin.class);
    this.activity.startActivity(localIntent);
  }
}
