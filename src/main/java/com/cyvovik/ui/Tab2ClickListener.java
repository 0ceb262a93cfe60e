/*
 * Second date tab: shows the progress indicator, fetches the user's data with mode 2 into
 * resultHandler, and selects dateLayout5, keeping the rule that mode N pairs with dateLayout(7 −
 * N).
 */
package com.cyvovik.ui;

import android.view.View;

final class Tab2ClickListener
  implements View.OnClickListener
{
  @Override
  public final void onClick(View view)
  {
    activity.setProgressVisible(true);
    activity.startFetchThread(activity.appContext.getUserMobile(), "0000186", activity.resultHandler,2);
    activity.selectDateLayout(activity.dateLayout5);
  }
  
  Tab2ClickListener(TrafficUseDetailActivity trafficUseDetailActivity)
  {
	  this.activity=trafficUseDetailActivity;
  }
  final TrafficUseDetailActivity activity;
}
