/*
 * Sends a logged-in user with a non-empty mobile number to the Web activity, loaded with the
 * flow-share URL and title. The intent is tagged with mymodels and nextmodels codes, and the click
 * is recorded on a ClickRecordThread. Any other user gets MessagesLogin, and the click is recorded
 * only on the logged-in path.
 */
package com.cyvovik.ui;

import android.content.Intent;
import android.view.View;

import com.cyvovik.model.URLs;
import com.cyvovik.util.ClickRecordThread;

final class FlowShareClickListener implements View.OnClickListener
{
  final TrafficTwoActivity activity;

  FlowShareClickListener(TrafficTwoActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    Intent intent = new Intent();
    if ((this.activity.appContext.hasUserLogin()) && (!"".equals(this.activity.appContext.getUserMobile())))
    {
      intent.putExtra("llgjloadurl", URLs.FLOWSHEAR);
      intent.putExtra("llgjloadtitle", "流量分享");
      long beginTime = BaseActivity.time;
      new ClickRecordThread("500000", "50000008", null, "500050", System.currentTimeMillis(), beginTime).start();
      intent.putExtra("mymodels", "500050");
      intent.putExtra("nextmodels", "500000");
      intent.setClass(this.activity, Web.class);
    }else{
      intent.setClass(this.activity, MessagesLogin.class);
    }
    this.activity.startActivity(intent);
  }
}
