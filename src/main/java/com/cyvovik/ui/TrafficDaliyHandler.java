/*
 * Handles results for TrafficDaliyActivity by msg.what. Code 1 builds the static appAdapter, sizes
 * appListView to its rows and hides progress. Code 0 toasts the string in msg.obj and hides
 * progress. Code -1 lets the ServiceException in msg.obj show its own toast and leaves progress as
 * it is.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;

import com.cyvovik.adapter.AppFlowAdapter;
import com.cyvovik.adapter.ListViewUtils;
import com.cyvovik.util.ServiceException;

import java.util.ArrayList;
import java.util.HashMap;

final class  TrafficDaliyHandler extends Handler{
	
	final TrafficDaliyActivity activity;

	TrafficDaliyHandler(TrafficDaliyActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg){
		
		if (msg.what == 1) {
			ArrayList<HashMap<String, Object>> appTrafficList = (ArrayList<HashMap<String, Object>>) msg.obj;
			// Code 1: the list goes through adjustSystemTraffic before the adapter is built on it.
			TrafficDaliyActivity.adjustSystemTraffic(activity, appTrafficList);
			TrafficDaliyActivity.appAdapter = new AppFlowAdapter(activity, appTrafficList);
			activity.appListView.setAdapter(TrafficDaliyActivity.appAdapter);
			// The list is sized after setAdapter, so its height is measured from the new rows.
			ListViewUtils.setListViewHeightBasedOnChildren(activity.appListView);
			activity.showProgress(false);
		}else if (msg.what == 0) {
			activity.showToast((String) msg.obj);
			activity.showProgress(false);
		}else if(msg.what==-1){
			ServiceException e = (ServiceException) msg.obj;
			e.makeToast(activity);
		}
		
	}
}
