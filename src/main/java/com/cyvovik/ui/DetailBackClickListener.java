/*
 * Handles the detail screen's back button. It starts a ClickRecordThread with the span from
 * BaseActivity.time to now and the intent's "models" extra, then closes the activity without
 * waiting for the record to be sent.
 */
package com.cyvovik.ui;

import android.view.View;

import com.cyvovik.util.ClickRecordThread;

final class DetailBackClickListener implements View.OnClickListener
{
  @Override
  public final void onClick(View view)
  {
	  long startTime = BaseActivity.time;
	  long endTime = System.currentTimeMillis();
	  String models=activity.getIntent().getStringExtra("models");
	  new ClickRecordThread("500010","50001001",null,models,endTime,startTime).start();
	  activity.finish();
  }
  
  DetailBackClickListener(TrafficUseDetailActivity activity)
  {
	  this.activity=activity;
  }
  
  final TrafficUseDetailActivity activity;
}
