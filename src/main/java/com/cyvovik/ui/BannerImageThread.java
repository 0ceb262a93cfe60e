/*
 * Downloads a banner by URL on a worker thread, decodes it, starts a BannerSaveThread to store it
 * under imageName, and sends the bitmap to the handler. The message's what is 1, 2 or 3 for ban1,
 * ban2 or ban3.png, so the receiver can tell the banners apart. A download that returns no bytes
 * posts an error toast on the UI thread.
 */
package com.cyvovik.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import com.cyvovik.image.UpdateImageUtil;

final class BannerImageThread
  extends Thread
{
  Bitmap bitmap = null;
  
  public BannerImageThread(TrafficTwoActivity activity, String url, String fileName, ImageView view, Handler handler)
  {
    this.activity=activity;
    this.imageUrl=url;
    this.imageName=fileName;
    this.imageView=view;
    this.handler=handler;
  }
  
  @Override
  public final void run()
  {
    try
    {
      Message msg = new Message();

		byte[]  bitmap_b = UpdateImageUtil.downloadBytes(imageUrl);
      if(bitmap_b!=null){
    	  this.bitmap = BitmapFactory.decodeByteArray(bitmap_b,0,bitmap_b.length);
      }else{
    	  activity.runOnUiThread(new Runnable() {
    	    public void run() {
    	      Toast.makeText(activity,"Image error!",Toast.LENGTH_LONG).show();
    	    }
    	  });
      }
      this.bitmap = BitmapFactory.decodeStream(UpdateImageUtil.openStream(imageUrl));
      if ("ban1.png".equals(imageName)) {
        msg.what = 1;
      } else if ("ban2.png".equals(imageName)) {
        msg.what = 2;
      } else if ("ban3.png".equals(imageName)) {
        msg.what = 3;
      }
      msg.obj = this.bitmap;
      // The save runs on its own thread, so writing the file does not delay the handler message
      // below.
      new BannerSaveThread(this.activity, this.bitmap, this.imageName).start();
      this.handler.sendMessage(msg);
    }
    catch (Exception e)
    {
      // An exception before sendMessage means the handler gets no message for this banner.
      e.printStackTrace();
    }
  }
  
  final TrafficTwoActivity activity;
  Handler handler;
  ImageView imageView;
  String imageName;
  String imageUrl;
}
