/*
 * Runs app.clearCaches() on a worker thread and reports the outcome to a Handler: what is 1 on
 * success and -1 if clearCaches throws an Exception, and the message is sent in either case.
 */
package com.cyvovik.util;

import android.os.Handler;
import android.os.Message;

import com.cyvovik.gprspush.AppContext;

final class BackgroundTaskThread extends Thread
{
  private final AppContext app;
  private final Handler    handler;

  BackgroundTaskThread(final AppContext app, final Handler handler)
  {
    this.app = app;
    this.handler = handler;
  }

  @Override
  public final void run()
  {
    final Message message = new Message();
    try
    {
      app.clearCaches();
      message.what = 1;
    }
    catch (final Exception e)
    {
      e.printStackTrace();
      message.what = -1;
    }
    handler.sendMessage(message);
  }
}
