package com.cyvovik.ui;

import android.content.Intent;
import android.view.View;

import com.cyvovik.util.ClickRecordThread;

final class NetSpeedClickListener implements View.OnClickListener
{
  final TrafficTwoActivity activity;

  NetSpeedClickListener(TrafficTwoActivity paramTrafficTwoActivity)
  {
    this.activity = paramTrafficTwoActivity;
  }
  
  /**
   * There is no login check here, so every click is recorded and then NetSpeed opens.
   */
  public final void onClick(View paramView)
  {
    long l = BaseActivity.time;
    new ClickRecordThread("500000", "50000004", null, "500020", System.currentTimeMillis(), l).start();
    Intent localIntent = new Intent();
    localIntent.setClass(this.activity, NetSpeed.class);
    this.activity.startActivity(localIntent);
  }
}
