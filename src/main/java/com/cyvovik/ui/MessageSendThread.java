/*
 * Sends a new empty Message (what 0, no obj) to the handler from its own thread. Each instance
 * makes its own Message, so each send carries a different object.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;

final class MessageSendThread
  extends Thread
{
  public MessageSendThread(TrafficTwoActivity activity, Handler handler)
  {
	  this.activity=activity;
	  this.handler=handler;
  }
  
  @Override
  public final void run()
  {
    this.handler.sendMessage(this.message);
  }
  
  final TrafficTwoActivity activity;
  Handler handler;
  Message message = new Message();
}
