package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Queries app traffic off the UI thread. Posts what 1 with the list, or what 0 with text when the
 * list is empty. The query must not return null.
 */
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
    Message localMessage = new Message();
    activity.appList= activity.queryAppTraffic();

    if (activity.appList.size()>0){
      localMessage.what = 1;
      localMessage.obj = activity.appList;
    }else{
        localMessage.what = 0;
        localMessage.obj="未找到数据";
    }
    this.handler.sendMessage(localMessage);
  }
  
  final TrafficUseDetailActivity activity;
}
