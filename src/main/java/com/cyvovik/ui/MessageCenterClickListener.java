package com.cyvovik.ui;

import android.content.Intent;
import android.view.View;

import com.cyvovik.util.ClickRecordThread;

final class MessageCenterClickListener
  implements View.OnClickListener
{
  final TrafficTwoActivity activity;

  MessageCenterClickListener(TrafficTwoActivity paramTrafficTwoActivity)
  {
    this.activity = paramTrafficTwoActivity;
  }
  
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    // Only a logged-in user with a mobile reaches MessageCenterActivity, which gets models
    // "500000". The click is recorded first.
    if ((this.activity.appContext.hasUserLogin()) && (!"".equals(this.activity.appContext.getUserMobile())))
    {
      long l = BaseActivity.time;
      new ClickRecordThread("500000", "50000002", null, "100020", System.currentTimeMillis(), l).start();
      localIntent.putExtra("models", "500000");
      localIntent.setClass(this.activity, MessageCenterActivity.class);
      this.activity.startActivity(localIntent);
      return;
    }
    localIntent.setClass(this.activity, MessagesLogin.class);
    this.activity.startActivity(localIntent);
  }
}
