/*
 * Fetches this month's daily traffic for the user's number, starting from the first day of the
 * month, and reports it to activity.dataHandler. The entries become maps of "flow" and "date", the
 * shape DaliyFlowAdapter reads. Code 1 carries the list and code 0 means nothing was found.
 */
package com.cyvovik.ui;

import android.os.Message;

import com.cyvovik.model.DaliyTrafficBean;
import com.cyvovik.model.DaliyTrafficBean.DaliyFlow;
import com.cyvovik.util.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class DaliyFlowLoader implements Runnable {
	final DaliyFlowActivity activity;

	DaliyFlowLoader(DaliyFlowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		DaliyTrafficBean daliyTrafficBean = new DaliyTrafficBean();
		List<DaliyFlow> flowList = new ArrayList<DaliyFlow>();
		ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		// The two initial values are replaced here, so the query result must not be null and its
		// getDatas must return a list.
		daliyTrafficBean = TrafficUseDetailActivity.queryDailyTraffic(activity.appContext.getUserMobile(),"0000186", String.valueOf(DateUtils.getFirstDayOfMonth()),activity.appContext);
		flowList = daliyTrafficBean.getDatas();
		// Walking backward puts the entries in the reverse of their getDatas order.
		for (int i = flowList.size() - 1; i >= 0; i--) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("flow", flowList.get(i).getFlowlimit());
			map.put("date", flowList.get(i).getFlowdate());
			items.add(map);
		}
		Message message = new Message();
		//判断是否得到了流量，有流量时发送what=1的消息，无流量时发送what=0的消息;
		if (items.size()>0) {
			message.obj = items;
			message.what = 1;
			activity.dataHandler.sendMessage(message);
		} else {
			message.what=0;
			activity.dataHandler.sendMessage(message);
		}

	}

}
