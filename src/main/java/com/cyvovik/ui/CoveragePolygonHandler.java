package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

final class CoveragePolygonHandler extends Handler
{
  final AppMaps maps;

  CoveragePolygonHandler(AppMaps maps)
  {
    this.maps = maps;
  }
  
  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    default: 
      return;
    // Only what 4727 is handled. Its obj must be an ArrayList, and it is passed to drawPolygons on
    // the handler's thread.
    case 4727:
      ArrayList polygons = (ArrayList)msg.obj;
      this.maps.drawPolygons(polygons);
    }
  }
}
