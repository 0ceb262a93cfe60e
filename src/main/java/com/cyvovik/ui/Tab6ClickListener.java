/*
 * Sixth date tab: shows the progress indicator, fetches the user's data with mode 6 into
 * resultHandler, and selects dateLayout1, keeping the rule that mode N pairs with dateLayout(7 −
 * N).
 */
package com.cyvovik.ui;

import android.view.View;

final class Tab6ClickListener
  implements View.OnClickListener
{
  @Override
  public final void onClick(View view)
  {
    activity.setProgressVisible(true);
    activity.startFetchThread(activity.appContext.getUserMobile(), "0000186", activity.resultHandler,6);
    activity.selectDateLayout(activity.dateLayout1);
  }
  
  Tab6ClickListener(TrafficUseDetailActivity trafficUseDetailActivity)
  {
	  this.activity=trafficUseDetailActivity;
  }
  final TrafficUseDetailActivity activity;
}
