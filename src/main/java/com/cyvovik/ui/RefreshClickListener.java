/*
 * On click, sets the activity's reportType to 1 before calling onUpdate, so the value is already
 * in place when the update runs.
 */
package com.cyvovik.ui;

import android.view.View;

final class RefreshClickListener
  implements View.OnClickListener
{
  final TrafficTwoActivity activity;

  RefreshClickListener(TrafficTwoActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    this.activity.reportType = 1;
    this.activity.onUpdate();
  }
}
