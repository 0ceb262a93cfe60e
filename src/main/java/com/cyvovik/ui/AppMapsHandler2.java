package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

final class AppMapsHandler2 extends Handler
{
  final AppMaps maps;

  AppMapsHandler2(AppMaps paramAppMaps)
  {
    this.maps = paramAppMaps;
  }
  
  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    default: 
      return;
    // Only what 4727 is handled. Its obj must be an ArrayList, and it is passed to onDataLoaded on
    // the handler's thread.
    case 4727:
      ArrayList localArrayList = (ArrayList)paramMessage.obj;
      this.maps.drawPolygons(localArrayList);
    }
  }
}
