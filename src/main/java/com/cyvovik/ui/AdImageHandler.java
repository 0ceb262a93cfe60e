/*
 * Handles two kinds of banner messages for the activity. Positive what values 1 to 3 carry a ready
 * Bitmap in obj and set it on the matching banner view. Negative values -1 to -3 carry no bitmap.
 * Instead they scan the activity's shared advertList for adverts whose order number matches the
 * slot. Each match has its image URL loaded into that slot's view through BitmapManager, and a
 * BannerDownloadThread is started with the slot's file name.
 */
package com.cyvovik.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.cyvovik.app.BitmapManager;
import com.cyvovik.info.Advert;

final class AdImageHandler extends Handler
{
  final TrafficTwoActivity activity;

  AdImageHandler(TrafficTwoActivity activity)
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
      return;
    // Slot 1 reload does nothing when advertList is null or empty. Every advert with order number
    // 1 triggers a load, so duplicate order numbers each start their own thread.
    case -1: 
      if ((this.activity.advertList != null) && (!this.activity.advertList.isEmpty())) {
        for (Advert advert : this.activity.advertList) {
          // getOrdernum returns a boxed number, so a null order number throws here when intValue
          // is called.
          switch (advert.getOrdernum().intValue())
          {
          default: 
            break;
          case 1: 
            BitmapManager.INSTANCE.loadBitmap(advert.getAdimgurl(), this.activity.banner1Image);
            new BannerDownloadThread(this.activity, advert.getAdimgurl(), "ban1.png").start();
          }
        }
      }
      break;
    case -2: 
      if ((this.activity.advertList != null) && (!this.activity.advertList.isEmpty())) {
        for (Advert advert : this.activity.advertList) {
          switch (advert.getOrdernum().intValue())
          {
          default: 
            break;
          case 2: 
            BitmapManager.INSTANCE.loadBitmap(advert.getAdimgurl(), this.activity.banner2Image);
            new BannerDownloadThread(this.activity, advert.getAdimgurl(), "ban2.png").start();
          }
        }
      }
      break;
    case -3: 
      if ((this.activity.advertList != null) && (!this.activity.advertList.isEmpty())) {
        for (Advert advert : this.activity.advertList) {
          switch (advert.getOrdernum().intValue())
          {
          default: 
            break;
          case 3: 
            BitmapManager.INSTANCE.loadBitmap(advert.getAdimgurl(), this.activity.banner3Image);
            new BannerDownloadThread(this.activity, advert.getAdimgurl(), "ban3.png").start();
          }
        }
      }
      break;
    }
  }
}
