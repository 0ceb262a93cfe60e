/*
 * Opens the Web activity on the navigation site URL for every user, with no login check. It passes
 * mymodels and nextmodels codes and records the click with the current time and BaseActivity.time
 * on a ClickRecordThread before the activity starts.
 */
package com.cyvovik.ui;

import android.content.Intent;
import android.view.View;

import com.cyvovik.model.URLs;
import com.cyvovik.util.ClickRecordThread;

final class NavigationClickListener
  implements View.OnClickListener
{
  final TrafficTwoActivity activity;

  NavigationClickListener(TrafficTwoActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    Intent intent = new Intent();
    intent.putExtra("llgjloadurl", URLs.PONSHINEWEBSITE);
    intent.putExtra("llgjloadtitle", "139导航");
    intent.setClass(this.activity, Web.class);
    long beginTime = BaseActivity.time;
    long currentTimeMillis = System.currentTimeMillis();
    intent.putExtra("mymodels", "500070");
    intent.putExtra("nextmodels", "500000");
    new ClickRecordThread("500000", "50000010", null, "500070", currentTimeMillis, beginTime).start();
    this.activity.startActivity(intent);
  }
}
