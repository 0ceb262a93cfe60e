/*
 * Receives the loader's result on the handler's thread. Code 1 carries the day list, which is
 * stored on the activity and bound to dayList through a new DaliyFlowAdapter, while any other code
 * shows the no-data layout.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

final class DaliyFlowHandler extends Handler{
	final DaliyFlowActivity activity;
	DaliyFlowHandler(DaliyFlowActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {// 获取数据成功
			activity.showProgress(false);
			activity.dayItems = (ArrayList<HashMap<String, Object>>) msg.obj;
			DaliyFlowAdapter adapter = new DaliyFlowAdapter(activity,activity.dayItems);
			activity.dayList.setAdapter(adapter);
		} else { 	// 获取不到数据或数据发生了错误
			activity.showProgress(false);
			activity.noDataLayout.setVisibility(View.VISIBLE);
		}
	}

}
