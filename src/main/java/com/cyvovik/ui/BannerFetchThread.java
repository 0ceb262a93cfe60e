/*
 * Loads a stored banner bitmap by file name on a worker thread and reports it to the handler in
 * one message. A found ban1, ban2 or ban3.png gives what 1, 2 or 3 with the bitmap as obj, and a
 * missing one gives -1, -2 or -3 with a null obj.
 */
package com.cyvovik.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.cyvovik.image.UpdateImageUtil;

final class BannerFetchThread
  extends Thread
{
  public BannerFetchThread(TrafficTwoActivity activity, Handler handler, String str)
  {
    this.activity=activity;
    this.handler=handler;
    this.imageName=str;
  }
  
  @Override
  public final void run()
  {
    try
    {
    	Bitmap bitmap = UpdateImageUtil.loadBitmap(imageName);
      if (bitmap != null)
      {
    	if ("ban1.png".equals(imageName)){
    		message.what = 1;
    	}
    	if ("ban2.png".equals(imageName)){
    		message.what = 2;
    	}
    	if ("ban3.png".equals(imageName)){
    		message.what = 3;
    	}
        message.obj = bitmap;
      }
      else
      {
    	if ("ban1.png".equals(imageName)){
    		message.what = -1;
    	}else if ("ban2.png".equals(imageName)){
    		message.what = -2;
    	}
    	if ("ban3.png".equals(imageName)){
    		message.what = -3;
    	}
        message.obj = null;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // The message is sent outside the try, so the handler always gets it. After an exception, or
    // for any other file name, what keeps the Message default of 0.
    this.handler.sendMessage(this.message);
  }

  Handler handler;
  String imageName = "";
  Message message = new Message();
  final TrafficTwoActivity activity;
}
