/*
 * Builds one message for the given mode on a worker thread and sends it to the handler. Mode 1
 * puts in arg1 the unread message count for the logged-in user's mobile, or 0 when there is no
 * login or the mobile is empty. Modes 2 and 3 only set what, and any other mode sends what 0.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;

final class MessageDispatchThread
  extends Thread
{
  public MessageDispatchThread(TrafficTwoActivity activity, Handler handler,int what)
  {
	  this.activity=activity;
	  this.handler=handler;
	  this.mode=what;
  }
  
  @Override
  public final void run()
  {
    Message msg = new Message();
    switch (this.mode)
    {
    case 1:
      msg.arg1 = (this.activity.appContext.hasUserLogin() && !"".equals(this.activity.appContext.getUserMobile())?this.activity.getUnreadMessageCount(this.activity.appContext.getUserMobile()):0);
      msg.what = 1;
      break;
    case 2:
    	msg.what = 2;
    	break;
    case 3:
    	msg.what = 3;
    	break;
    default:
    	break;
    }
    this.handler.sendMessage(msg);
  }
  
  final TrafficTwoActivity activity;
  Handler handler;
  int mode;
}
