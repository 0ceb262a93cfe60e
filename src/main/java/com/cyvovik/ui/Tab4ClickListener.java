/*
 * Fourth date tab: shows the progress indicator, fetches the user's data with mode 4 into
 * resultHandler, and selects dateLayout3, keeping the rule that mode N pairs with dateLayout(7 −
 * N).
 */
package com.cyvovik.ui;

import android.view.View;

final class Tab4ClickListener
  implements View.OnClickListener
{
  @Override
  public final void onClick(View view)
  {
    activity.setProgressVisible(true);
    activity.startFetchThread(activity.appContext.getUserMobile(), "0000186", activity.resultHandler,4);
    activity.selectDateLayout(activity.dateLayout3);
  }
  
  Tab4ClickListener(TrafficUseDetailActivity trafficUseDetailActivity){
	  this.activity=trafficUseDetailActivity;
  }
  final TrafficUseDetailActivity activity;
}
