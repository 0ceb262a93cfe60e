/*
 * Opens the family web page in the Web activity for a logged-in user with a non-empty mobile
 * number. Before that, it starts a ClickRecordThread that records the click with the current time
 * and BaseActivity.time. Anyone else is sent to MessagesLogin.
 */
package com.cyvovik.ui;

import android.content.Intent;
import android.view.View;

import com.cyvovik.model.URLs;
import com.cyvovik.util.ClickRecordThread;

final class FamilyWebClickListener implements View.OnClickListener
{
  final TrafficTwoActivity activity;

  FamilyWebClickListener(TrafficTwoActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    Intent intent = new Intent();
    // Both checks must pass; a logged-in flag with an empty mobile number still leads to login.
    if ((this.activity.appContext.hasUserLogin()) && (!"".equals(this.activity.appContext.getUserMobile())))
    {
      long beginTime = BaseActivity.time;
      new ClickRecordThread("500000", "50000007", null, "500040", System.currentTimeMillis(), beginTime).start();
      intent.putExtra("mymodels", "500040");
      intent.putExtra("nextmodels", "500000");
      intent.putExtra("llgjloadurl", URLs.FAMILY);
      intent.putExtra("llgjloadtitle", "亲情网");
      intent.setClass(this.activity, Web.class);
    }else{
      intent.setClass(this.activity, MessagesLogin.class);
    }
    this.activity.startActivity(intent);
  }
}
