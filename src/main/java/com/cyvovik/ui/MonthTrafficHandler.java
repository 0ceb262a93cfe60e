/*
 * Applies results of month traffic queries to TrafficUseDetailActivity on this handler's thread.
 * Message what 1 to 6 chooses which month field receives the DaliyTrafficBean in obj and which
 * slot showMonthTraffic fills. A null bean is still shown and then raises a no-data toast. What
 * 110 opens a re-login dialog, and any other value, including the 0 that TrafficQueryTask sends
 * when a query returns nothing, shows a network failure toast.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cyvovik.model.DaliyTrafficBean;
import com.cyvovik.util.DialogUtils;

final class MonthTrafficHandler extends Handler {
	final TrafficUseDetailActivity activity;

	MonthTrafficHandler(TrafficUseDetailActivity page) {
		this.activity = page;
	}

	@Override
	public final void handleMessage(Message msg) {
		System.out.println("=======msg=====" + msg);
		switch (msg.what) {
		case 1:
			activity.month1Traffic = (DaliyTrafficBean) msg.obj;

			// Only a non-null month-1 result, and only while appsLoaded is false, sets up the date
			// tabs and loads the app list. Integer.parseInt throws if the present or minimum date
			// is not numeric.
			if (!activity.appsLoaded && activity.month1Traffic != null) {
				activity.initDateTabs(Integer.parseInt(activity.month1Traffic.getPresentDate()),
						Integer.parseInt(activity.month1Traffic.getMinDate()));
				activity.loadAppList();
			}
			activity.showMonthTraffic(activity.month1Traffic, 1);

			if (activity.month1Traffic == null) {
				Toast.makeText(activity, "无数据,请刷新重试", Toast.LENGTH_SHORT).show();
			}
			// The first month-1 message leaves the progress visible and only sets flowLoaded.
			// Progress is hidden when flowLoaded was already true on arrival.
			if (activity.flowLoaded) {
				activity.setProgressVisible(false);
			}
			activity.flowLoaded = true;
			break;
		case 2:
			activity.month2Traffic = (DaliyTrafficBean) msg.obj;
			activity.showMonthTraffic(activity.month2Traffic, 2);

			if (activity.month2Traffic == null) {
				Toast.makeText(activity, "无数据,请刷新重试", Toast.LENGTH_SHORT).show();
			}
			// Months 2 to 6 hide progress unconditionally, whether or not data arrived.
			activity.setProgressVisible(false);
			break;
		case 3:
			activity.month3Traffic = (DaliyTrafficBean) msg.obj;
			activity.showMonthTraffic(activity.month3Traffic, 3);

			if (activity.month3Traffic == null) {
				Toast.makeText(activity, "无数据,请刷新重试", Toast.LENGTH_SHORT).show();
			}
			activity.setProgressVisible(false);
			break;
		case 4:
			activity.month4Traffic = (DaliyTrafficBean) msg.obj;
			activity.showMonthTraffic(activity.month4Traffic, 4);

			if (activity.month4Traffic == null) {
				Toast.makeText(activity, "无数据,请刷新重试", Toast.LENGTH_SHORT).show();
			}
			activity.setProgressVisible(false);
			break;
		case 5:
			activity.month5Traffic = (DaliyTrafficBean) msg.obj;
			activity.showMonthTraffic(activity.month5Traffic, 5);

			if (activity.month5Traffic == null) {
				Toast.makeText(activity, "无数据,请刷新重试", Toast.LENGTH_SHORT).show();
			}
			activity.setProgressVisible(false);
			break;
		case 6:
			activity.month6Traffic = (DaliyTrafficBean) msg.obj;
			activity.showMonthTraffic(activity.month6Traffic, 6);

			if (activity.month6Traffic == null) {
				Toast.makeText(activity, "无数据,请刷新重试", Toast.LENGTH_SHORT).show();
			}
			activity.setProgressVisible(false);
			break;
		case 110:
			DialogUtils.showTokenDialog("检测到您的账号登录异常，请重新登录", "认证失败",
					activity, 1, null);
			break;
		default:
			Toast.makeText(activity, "网络请求失败", Toast.LENGTH_SHORT).show();
		}
	}
}
