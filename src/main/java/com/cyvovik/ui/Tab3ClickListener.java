/*
 * Third date tab: shows the progress indicator, fetches the user's data with mode 3 into
 * resultHandler, and selects dateLayout4, keeping the rule that mode N pairs with dateLayout(7 −
 * N).
 */
package com.cyvovik.ui;

import android.view.View;

final class Tab3ClickListener
  implements View.OnClickListener
{
  @Override
  public final void onClick(View view)
  {
    activity.setProgressVisible(true);
    activity.startFetchThread(activity.appContext.getUserMobile(), "0000186", activity.resultHandler,3);
    activity.selectDateLayout(activity.dateLayout4);
  }
  
  Tab3ClickListener(TrafficUseDetailActivity trafficUseDetailActivity)
  {
	  this.activity=trafficUseDetailActivity;
  }
  final TrafficUseDetailActivity activity;
}
