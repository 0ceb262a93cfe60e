package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class TrafficStatusHandler extends Handler
{
  final TrafficTwoActivity activity;

  TrafficStatusHandler(TrafficTwoActivity activity)
  {
    this.activity = activity;
  }
  
  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    default: 
      return;
    case 2: 
      // What 2 masks characters 3 to 6 of the mobile, e.g. 13812345678 -> 138****5678.
      if ((this.activity.appContext.hasUserLogin()) && (!"".equals(this.activity.appContext.getUserMobile()))) {
        String mobile = this.activity.appContext.getUserMobile().trim();
        this.activity.titleText.setText(mobile.substring(0, 3) + "****" + mobile.substring(7));
        return;
      }
      this.activity.titleText.setText("您尚未登录");
      return;
    case 1: 
      // What 1: arg1 is the unread count, and zero or less hides both views.
      if (msg.arg1 > 0)
      {
        this.activity.messagePinkText.setVisibility(View.VISIBLE);
        this.activity.messagePinkHint.setVisibility(View.VISIBLE);
        this.activity.messagePinkText.setText(new StringBuilder(String.valueOf(msg.arg1)).toString());
        return;
      }
      this.activity.messagePinkText.setVisibility(View.GONE);
      this.activity.messagePinkHint.setVisibility(View.GONE);
      return;
    case 3:
      // What 3 queues startupRunnable 2000 ms later, and only for a logged-in user.
      if ((this.activity.appContext.hasUserLogin()) && (!"".equals(this.activity.appContext.getUserMobile()))) {
        this.activity.mainHandler.postDelayed(this.activity.startupRunnable, 2000L);
      }
    }
  }
}
