/*
 * Unpacks a chart payload posted to this handler's thread and passes the bill list, month titles,
 * parsed text size and msg.arg1 to UserBillActivity.drawChart; messages whose obj is null are
 * ignored.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.List;

final class BillChartHandler extends Handler {
	final UserBillActivity activity;

	BillChartHandler(UserBillActivity act) {
		this.activity = act;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.obj != null) {
			HashMap dataMap = (HashMap) msg.obj;
			List billInfos = (List) dataMap.get("billInfos");
			String[] monthTitles = (String[]) dataMap.get("month");
			float textSize = Float.parseFloat(dataMap.get("billTextSize")
					.toString());
			UserBillActivity.drawChart(activity, billInfos, msg.arg1, monthTitles, textSize);
		}
	}
}
