/*
 * Records the click on a ClickRecordThread and opens the NetSpeed activity. No login check is
 * made, so every tap reaches NetSpeed.
 */
package com.cyvovik.ui;

import android.content.Intent;
import android.view.View;

import com.cyvovik.util.ClickRecordThread;

final class NetSpeedClickListener implements View.OnClickListener
{
  final TrafficTwoActivity activity;

  NetSpeedClickListener(TrafficTwoActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    long beginTime = BaseActivity.time;
    new ClickRecordThread("500000", "50000004", null, "500020", System.currentTimeMillis(), beginTime).start();
    Intent intent = new Intent();
    intent.setClass(this.activity, NetSpeed.class);
    this.activity.startActivity(intent);
  }
}
