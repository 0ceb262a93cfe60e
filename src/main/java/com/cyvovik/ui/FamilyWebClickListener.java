package com.cyvovik.ui;

import android.content.Intent;
import android.view.View;

import com.cyvovik.model.URLs;
import com.cyvovik.util.ClickRecordThread;

final class FamilyWebClickListener implements View.OnClickListener
{
  final TrafficTwoActivity activity;

  FamilyWebClickListener(TrafficTwoActivity paramTrafficTwoActivity)
  {
    this.activity = paramTrafficTwoActivity;
  }
  
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    // The family page needs login. The click is recorded before the intent is filled.
    if ((this.activity.appContext.hasUserLogin()) && (!"".equals(this.activity.appContext.getUserMobile())))
    {
      long l = BaseActivity.time;
      new ClickRecordThread("500000", "50000007", null, "500040", System.currentTimeMillis(), l).start();
      // mymodels repeats the last code given to ClickRecordThread, and nextmodels repeats the
      // first.
      localIntent.putExtra("mymodels", "500040");
      localIntent.putExtra("nextmodels", "500000");
      localIntent.putExtra("llgjloadurl", URLs.FAMILY);
      localIntent.putExtra("llgjloadtitle", "亲情网");
      localIntent.setClass(this.activity, Web.class);
    }else{
      localIntent.setClass(this.activity, MessagesLogin.class);
    }
    this.activity.startActivity(localIntent);
  }
}
