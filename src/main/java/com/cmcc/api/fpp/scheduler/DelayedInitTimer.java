/*
 * A process-wide singleton that turns Wi-Fi on through LocationUtil and then, 5 seconds later,
 * turns it off again on a one-shot Timer.
 */
package com.cmcc.api.fpp.scheduler;

import android.content.Context;

import com.cmcc.api.fpp.login.LocationUtil;

import java.util.Timer;
import java.util.TimerTask;

public class DelayedInitTimer
{
  private static DelayedInitTimer instance = null;

  Timer timer = null;

  Context context = null;

  private DelayedInitTimer(Context context)
  {
    this.context = context;
  }

  /**
   * The context given on the first call is kept, and contexts passed on later calls are ignored.
   */
  public static DelayedInitTimer getInstance(Context context) {
    synchronized (DelayedInitTimer.class)
    {
      if (instance == null) {
        instance = new DelayedInitTimer(context);
      }
      return instance;
    }
  }

  public void start() {
    LocationUtil.enableWifi(this.context);
    // Each start makes a new Timer and overwrites the field. The task cancels its own timer once
    // it has run, which ends that timer's thread.
    final Timer ownTimer = new Timer();
    this.timer = ownTimer;
    TimerTask task = new TimerTask()
    {
      public void run() {
        LocationUtil.disableWifi(DelayedInitTimer.this.context);
        ownTimer.cancel();
      }
    };
    this.timer.schedule(task, 5000L);
  }
}
