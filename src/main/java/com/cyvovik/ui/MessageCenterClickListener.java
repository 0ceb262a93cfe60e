/*
 * Opens MessageCenterActivity with models 500000 for a logged-in user with a non-empty mobile
 * number, recording the click first on a ClickRecordThread. Any other user goes to MessagesLogin.
 * The early return keeps the login intent from also being started.
 */
package com.cyvovik.ui;

import android.content.Intent;
import android.view.View;

import com.cyvovik.util.ClickRecordThread;

final class MessageCenterClickListener
  implements View.OnClickListener
{
  final TrafficTwoActivity activity;

  MessageCenterClickListener(TrafficTwoActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    Intent intent = new Intent();
    if ((this.activity.appContext.hasUserLogin()) && (!"".equals(this.activity.appContext.getUserMobile())))
    {
      long beginTime = BaseActivity.time;
      new ClickRecordThread("500000", "50000002", null, "100020", System.currentTimeMillis(), beginTime).start();
      intent.putExtra("models", "500000");
      intent.setClass(this.activity, MessageCenterActivity.class);
      this.activity.startActivity(intent);
      return;
    }
    intent.setClass(this.activity, MessagesLogin.class);
    this.activity.startActivity(intent);
  }
}
