/*
 * Writes one bitmap to storage under the given file name on its own thread, so the banner threads
 * that start it do not wait on file I/O. An IOException is dropped with no report.
 */
package com.cyvovik.ui;

import android.graphics.Bitmap;

import com.cyvovik.image.UpdateImageUtil;

import java.io.IOException;

final class BannerSaveThread extends Thread
{
  public BannerSaveThread(TrafficTwoActivity activity, Bitmap bitmap, String fileName){
	  this.activity=activity;
	  this.bitmap=bitmap;
	  this.imageName=fileName;
  }
  
  @Override
  public final void run()
  {
    try
    {
      UpdateImageUtil.saveBitmap(this.bitmap, this.imageName);
    }
    catch (IOException e)
    {
    }
  }
  
  final TrafficTwoActivity activity;
  Bitmap bitmap;
  String imageName;
}
