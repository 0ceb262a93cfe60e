/*
 * Receives the daily detail list on the UI thread. It sorts the list, adds up the entries' traffic
 * values and shows them in a percentage adapter, or shows the no-data layout when the list is
 * empty.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.HashMap;
import java.util.List;

//获取每日数据明细数据来源
final class DaliyDetailHandler extends Handler {
	final DaliyDetailActivity activity;
	
	DaliyDetailHandler(DaliyDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// msg.obj must be a List of HashMaps, each with a "flowvalue" entry that parses as a long.
		activity.detailList = (List) msg.obj;
		activity.showProgress(false);
		// Sorting before building the adapter decides the order in which rows are shown.
		activity.sortByFlow(activity.detailList);
		for (int i = 0; i < activity.detailList.size(); i++) {
			//流量总计一个标准的相加
			activity.flowTotal += Long.parseLong(((HashMap) activity.detailList.get(i)).get("flowvalue").toString());
		}
		if (activity.detailList.size() != 0) {
			activity.appList.setAdapter(
					new DaliyDetailPercentAdapter(activity, activity.detailList, activity.flowTotal));
		} else {
			activity.noDataLayout.setVisibility(View.VISIBLE);
		}

	}
}
