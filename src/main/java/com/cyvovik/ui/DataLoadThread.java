/*
 * Runs the activity's app traffic query off the UI thread and stores the result in the activity's
 * appTrafficList field. It then reports to the given handler: what 1 with the list, or what 0 with
 * a not-found text when the list is empty.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;

final class DataLoadThread extends Thread
{
  private final Handler handler;
  final TrafficDaliyActivity activity;
  
  DataLoadThread(TrafficDaliyActivity activity, Handler handler)
  {
    this.activity = activity;
    this.handler = handler;
  }
  
  public final void run()
  {
    Message msg = new Message();
    this.activity.appTrafficList = this.activity.queryAppTraffic();
    if (this.activity.appTrafficList.size() > 0)
    {
      msg.what = 1;
      msg.obj = this.activity.appTrafficList;
    }else{
      msg.what = 0;
      msg.obj = "未找到数据";
    }
    this.handler.sendMessage(msg);
  }
}
