/*
 * Queries per-app traffic on a worker thread, stores the list in activity.appList, and reports to
 * the handler with what 1 and the list, or what 0 and a not-found text, matching the codes
 * AppListHandler reads.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;

final class TrafficDataLoadThread
  extends Thread
{

  private final Handler handler;
  
  TrafficDataLoadThread(TrafficUseDetailActivity activity, Handler handler){
	  this.activity=activity;
	  this.handler=handler;
  }
  
  @Override
  public final void run()
  {
    Message msg = new Message();
    activity.appList= activity.queryAppTraffic();

    // queryAppTraffic must not return null, because size() is called on the result directly.
    if (activity.appList.size()>0){
      msg.what = 1;
      msg.obj = activity.appList;
    }else{
        msg.what = 0;
        msg.obj="未找到数据";
    }
    this.handler.sendMessage(msg);
  }
  
  final TrafficUseDetailActivity activity;
}
