/*
 * Downloads a banner image on a worker thread, decodes it into a bitmap, and hands it to
 * BannerSaveThread to be written under the given file name. When the download returns no bytes, it
 * posts an error toast through runOnUiThread, because toasts must be shown from the UI thread. Any
 * exception is only printed.
 */
package com.cyvovik.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.cyvovik.image.UpdateImageUtil;

final class BannerDownloadThread
  extends Thread
{
  Bitmap bitmap = null;
  
  public BannerDownloadThread(TrafficTwoActivity activity, String url, String fileName)
  {
    this.activity=activity;
    this.imageUrl=url;
    this.imageName=fileName;
  }
  
  @Override
  public final void run()
  {
    try
    {
		byte[] bitmap_b = UpdateImageUtil.downloadBytes(imageUrl);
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
        new BannerSaveThread(this.activity, this.bitmap, this.imageName).start();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  final TrafficTwoActivity activity;
  String imageName;
  String imageUrl;
}
