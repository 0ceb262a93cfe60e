/*
 * Runnable that fetches one month of daily traffic for TrafficUseDetailActivity and posts the
 * result to the given Handler. While activity.queryCount is 0, it first queries today's date to
 * learn the current year-month number, which later tasks then share. It then steps back
 * monthOffset - 1 months and queries the first day of that month. It posts what = monthOffset with
 * the bean, 110 when the bean's success code is 5, or 0 with a text when nothing comes back.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;

import com.cyvovik.model.DaliyTrafficBean;
import com.cyvovik.util.DateUtils;

final class TrafficQueryTask implements Runnable {
	final TrafficUseDetailActivity activity;
	private final String account;
	private final String sessionId;
	private final Handler handler;
	private final int monthOffset;

	TrafficQueryTask(TrafficUseDetailActivity page, String s, String session,
			Handler h, int i) {
		this.activity = page;
		this.account = s;
		this.sessionId = session;
		this.handler = h;
		this.monthOffset = i;
	}

	@Override
	public final void run() {
		Message msg = new Message();

		// With no network, queryCount stays 0 and nothing is sent. If the first query returns
		// null, only the what-0 message goes out, and the block at the next check is skipped.
		if (activity.queryCount == 0) {
			if (activity.appContext.isNetworkConnected()) {
				DaliyTrafficBean trafficData = TrafficUseDetailActivity.queryDailyTraffic(account, sessionId, String.valueOf(DateUtils.getTodayDate()),
						activity.appContext);
				if (trafficData != null) {
					activity.queryCount = Integer.parseInt(trafficData
							.getPresentDate());
				} else {
					handler.obtainMessage(0, "无记录").sendToTarget();
				}
			}
		}

		System.out.println("=========CurrentDate==" + activity.queryCount);

		if (activity.queryCount != 0) {
			int year = activity.queryCount / 100;
			int month = activity.queryCount % 100;

			// For example, month 2 with monthOffset 4 gives 2 - 3 = -1, which becomes month 11 of
			// the previous year. An offset of 1 keeps the current month.
			month -= monthOffset - 1;

			if (month <= 0) {
				month += 12;
				year--;
			}

			System.out.println("=========222222222==");

			// 格式化month为两位数字字符串
			String paddedMonth;
			// The month is padded to two digits, so the query date reads year, two-digit month,
			// then "01".
			if (String.valueOf(month).length() == 1) {
				paddedMonth = "0" + String.valueOf(month);
			} else {
				paddedMonth = String.valueOf(month);
			}

			System.out.println("=========333333==");

			DaliyTrafficBean trafficData = TrafficUseDetailActivity.queryDailyTraffic(
					account,
					sessionId,
					new StringBuilder(String.valueOf(String.valueOf(year)))
							.append(paddedMonth).toString() + "01",
					activity.appContext);

			if (trafficData != null) {
				// parseInt throws if the success code is not numeric. Code 5 becomes what 110, and
				// any other code forwards the bean.
				int code = Integer.parseInt(trafficData.getSuccess());
				switch (code) {
				case 5:
					msg.what = 110;
					break;
				default:
					msg.what = monthOffset;
					msg.obj = trafficData;
					break;
				}
			} else {
				msg.obj = "无记录";
				msg.what = 0;
			}

			handler.sendMessage(msg);
		}
	}
}
