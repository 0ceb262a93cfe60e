/*
 * Runs on the handler's thread to apply the results of a background traffic query to the detail
 * screen, chosen by msg.what: 1 carries the app list, 0 a text to show as a toast, and -1 a
 * ServiceException that makes its own toast. For a list, it rebuilds the adapter, resizes the list
 * view, and hides the progress indicator only once flowLoaded is set.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;

import com.cyvovik.adapter.AppFlowListAdapter;
import com.cyvovik.adapter.ListViewUtils;
import com.cyvovik.util.ServiceException;

import java.util.ArrayList;
import java.util.HashMap;

final class AppListHandler
  extends Handler
{
  @Override
  public final void handleMessage(Message msg)
  {
    if (msg.what == 1){
      ArrayList<HashMap<String, Object>>  appList =  (ArrayList)msg.obj;
      activity.updateAppList(appList);
      activity.adapter = new AppFlowListAdapter(activity,appList);
      activity.appsListView.setAdapter(activity.adapter);
      // The height is measured after setAdapter, so the new rows are counted.
      ListViewUtils.setListViewHeightBasedOnChildren(activity.appsListView);
      if (activity.flowLoaded){
        activity.setProgressVisible(false);
      }
      activity.updateTotalFlow();
    }
    if (msg.what == 0){
      activity.showToast((String)msg.obj);
    }
    if (msg.what == -1){
    	((ServiceException)msg.obj).makeToast(activity);
    }
  }
  
  AppListHandler(TrafficUseDetailActivity trafficUseDetailActivity)
  {
	  activity=trafficUseDetailActivity;
  }
  final TrafficUseDetailActivity activity;
}
