/*
 * First date tab: shows the progress indicator, fetches the user's data with mode 1 into
 * resultHandler, and selects dateLayout6. Across the tabs the order is reversed, so mode N selects
 * dateLayout(7 − N).
 */
package com.cyvovik.ui;

import android.view.View;

final class Tab1ClickListener
  implements View.OnClickListener
{
  @Override
  public final void onClick(View view)
  {
    activity.setProgressVisible(true);
    activity.startFetchThread(activity.appContext.getUserMobile(), "0000186", activity.resultHandler,1);
    activity.selectDateLayout(activity.dateLayout6);
  }
  
  Tab1ClickListener(TrafficUseDetailActivity trafficUseDetailActivity)
  {
	  this.activity=trafficUseDetailActivity;
  }
  final TrafficUseDetailActivity activity;
}
