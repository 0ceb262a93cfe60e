/*
 * Each time the timer runs, this task starts a new MessageSendThread, since a Thread can be
 * started only once, and that thread sends an empty message to the activity's dataHandler.
 */
package com.cyvovik.ui;

import java.util.TimerTask;

final class RefreshTimerTask
  extends TimerTask
{
  RefreshTimerTask(TrafficTwoActivity trafficTwoActivity){
	  activity=trafficTwoActivity;
  }
  @Override
  public final void run()
  {
	  new MessageSendThread(activity, activity.dataHandler).start();
  }
  
  final TrafficTwoActivity activity;
}
