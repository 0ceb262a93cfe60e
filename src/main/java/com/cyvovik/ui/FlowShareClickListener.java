package com.cyvovik.ui;

import android.content.Intent;
import android.view.View;

import com.cyvovik.model.URLs;
import com.cyvovik.util.ClickRecordThread;

final class FlowShareClickListener implements View.OnClickListener
{
  final TrafficTwoActivity activity;

  FlowShareClickListener(TrafficTwoActivity paramTrafficTwoActivity)
  {
    this.activity = paramTrafficTwoActivity;
  }
  
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    // The share page needs login. The click is recorded in the background with BaseActivity.time
    // and the current time.
    if ((this.activity.appContext.hasUserLogin()) && (!"".equals(this.activity.appContext.getUserMobile())))
    {
      localIntent.putExtra("llgjloadurl", URLs.FLOWSHEAR);
      localIntent.putExtra("llgjloadtitle", "流量分享");
      long l = BaseActivity.time;
      new ClickRecordThread("500000", "50000008", null, "500050", System.currentTimeMillis(), l).start();
      // mymodels repeats the last code given to ClickRecordThread, and nextmodels repeats the
      // first.
      localIntent.putExtra("mymodels", "500050");
      localIntent.putExtra("nextmodels", "500000");
      localIntent.setClass(this.activity, Web.class);
    }else{
      localIntent.setClass(this.activity, MessagesLogin.class);
    }
    this.activity.startActivity(localIntent);
  }
}
