/*
 * Fifth date tab: shows the progress indicator, fetches the user's data with mode 5 into
 * resultHandler, and selects dateLayout2, keeping the rule that mode N pairs with dateLayout(7 −
 * N).
 */
package com.cyvovik.ui;

import android.view.View;

final class Tab5ClickListener
  implements View.OnClickListener
{
  @Override
  public final void onClick(View view)
  {
    activity.setProgressVisible(true);
    activity.startFetchThread(activity.appContext.getUserMobile(), "0000186", activity.resultHandler,5);
    activity.selectDateLayout(activity.dateLayout2);
  }
  
  Tab5ClickListener(TrafficUseDetailActivity trafficUseDetailActivity)
  {
	  this.activity=trafficUseDetailActivity;
  }
  final TrafficUseDetailActivity activity;
}
