/*
 * Receives decoded banner bitmaps on the handler's thread and puts each one into one of the
 * activity's three banner image views. The slot is chosen by the message's what value (1 to 3),
 * and any other value is ignored.
 */
package com.cyvovik.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class AdBitmapHandler extends Handler
{
  final TrafficTwoActivity activity;

  AdBitmapHandler(TrafficTwoActivity activity)
  {
    this.activity = activity;
  }
  
  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    default: 
      return;
    case 1: 
      this.activity.banner1Image.setImageBitmap((Bitmap)msg.obj);
      return;
    case 2: 
      this.activity.banner2Image.setImageBitmap((Bitmap)msg.obj);
      return;
    case 3:
      this.activity.banner3Image.setImageBitmap((Bitmap)msg.obj);
    }
  }
}
