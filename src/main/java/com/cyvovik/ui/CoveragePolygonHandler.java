package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

final class CoveragePolygonHandler extends Handler
{
  final AppMaps maps;

  CoveragePolygonHandler(AppMaps paramAppMaps)
  {
    this.maps = paramAppMaps;
  }
  
  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    default: 
      return;
    // Only what 4727 is handled. Its obj must be an ArrayList, and it is passed to drawPolygons on
    // the handler's thread.
    case 4727:
      ArrayList localArrayList = (ArrayList)paramMessage.obj;
      this.maps.drawPolygons(localArrayList);
    }
  }
}
