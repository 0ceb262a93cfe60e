package com.cyvovik.ui;

import android.content.Intent;
import android.view.View;

import com.cyvovik.model.URLs;
import com.cyvovik.util.ClickRecordThread;

final class NavigationClickListener
  implements View.OnClickListener
{
  final TrafficTwoActivity activity;

  NavigationClickListener(TrafficTwoActivity paramTrafficTwoActivity)
  {
    this.activity = paramTrafficTwoActivity;
  }
  
  public final void onClick(View paramView)
  {
    // There is no login check here. The click is recorded just before the page opens.
    Intent localIntent = new Intent();
    localIntent.putExtra("llgjloadurl", URLs.PONSHINEWEBSITE);
    localIntent.putExtra("llgjloadtitle", "139导航");
    localIntent.setClass(this.activity, Web.class);
    long l = BaseActivity.time;
    long currentTimeMillis = System.currentTimeMillis();
    localIntent.putExtra("mymodels", "500070");
    localIntent.putExtra("nextmodels", "500000");
    new ClickRecordThread("500000", "50000010", null, "500070", currentTimeMillis, l).start();
    this.activity.startActivity(localIntent);
  }
}
