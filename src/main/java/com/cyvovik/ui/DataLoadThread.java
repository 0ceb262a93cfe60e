package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;

final class DataLoadThread extends Thread
{
  private final Handler handler;
  final TrafficDaliyActivity activity;
  
  DataLoadThread(TrafficDaliyActivity paramTrafficDaliyActivity, Handler paramHandler)
  {
    this.activity = paramTrafficDaliyActivity;
    this.handler = paramHandler;
  }
  
  /**
   * Runs off the UI thread and reports back only through the handler.
   */
  public final void run()
  {
    Message localMessage = new Message();
    this.activity.appTrafficList = this.activity.queryAppTraffic();
    // What 1 carries the list and what 0 carries a not-found text.
    if (this.activity.appTrafficList.size() > 0)
    {
      localMessage.what = 1;
      localMessage.obj = this.activity.appTrafficList;
    }else{
      localMessage.what = 0;
      localMessage.obj = "未找到数据";
    }
    this.handler.sendMessage(localMessage);
  }
}
