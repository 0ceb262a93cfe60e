/*
 * Only code 1 is handled: the list in obj is stored on the activity, the loading view is hidden
 * and a new FlowDetailAdapter is bound to detailList. Other codes are ignored.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

final class FlowDetailHandler extends Handler{
	final FlowDetailActivity activity;
	FlowDetailHandler(FlowDetailActivity activity){
		this.activity=activity;
	}
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.showLoading(false);
			activity.items = (ArrayList<HashMap<String, Object>>) msg.obj;
			FlowDetailAdapter adapter = new FlowDetailAdapter(activity,activity.items);
			activity.detailList.setAdapter(adapter);
		}
	}
}
