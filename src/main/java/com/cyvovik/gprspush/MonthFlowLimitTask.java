/*
 * At most once per day, sums used and total amounts over all type-1 flows in the cached plans.
 * When the rounded used sum exceeds the month_use_limit preference, it records today in
 * month_use_limit_date, saves a message and shows a notification. Flow notifications and the
 * month-limit notification must both be enabled, and a cached plan detail must be present. Unlike
 * the balance and percent tasks, run reschedules nothing.
 */
package com.cyvovik.gprspush;

import com.cyvovik.info.Flow;
import com.cyvovik.info.UserDetailMeal;
import com.cyvovik.info.UserMeal;
import com.cyvovik.model.MessageCenterBean;
import com.cyvovik.ui.MessageCenterActivity;
import com.cyvovik.util.DateUtils;
import com.cyvovik.util.FormatUtils;
import com.cyvovik.util.PrefsHelper;
import com.cyvovik.util.ServiceException;

import java.util.List;

final class MonthFlowLimitTask implements Runnable {
	final MessengerService service;

	MonthFlowLimitTask(MessengerService service){
		this.service=service;
	}
	@Override
	public final void run() {
		UserDetailMeal meal = null;
		
			try {
				meal = MessengerService.appContext
						.getCachedUserDetailMeal(MessengerService.getDatabaseHelper(service));
			} catch (ServiceException e2) {
				e2.printStackTrace();
			}
			
		if (MessengerService.appContext.isFlowNotifyEnabled() && MessengerService.appContext.isFlowMonthLimitNotifyEnabled()
				&& meal != null) { // 本月已用流量提醒
			// 当天没提醒过并且本月已用流量提醒开启
			if (!DateUtils
					.getTodayDate()
					.equals(PrefsHelper
							.getString(
									MessengerService.appContext,
									"month_use_limit_date",
									""))) {
				List<UserMeal> dataList = meal.getDatas();
				if (dataList != null) {
					UserMeal userMeal = null;
					Flow flow = null;
					long use_total = 0; // 已用流量总和
					long flow_total = 0; // 总流量
					// 读取本月已用流量设置，再进行提醒
					double use_settingNum = 0;
					// An empty preference leaves the limit at 0, which the check below treats as
					// unset, so no alert fires.
					if (!"".equals(PrefsHelper.getString(
							MessengerService.appContext, "month_use_limit",
							""))) {
						use_settingNum = Double
								.parseDouble(PrefsHelper.getString(
												MessengerService.appContext,
												"month_use_limit",
												""));
					}
					for (int i = 0; i < dataList.size(); i++) {
						userMeal = dataList.get(i);
						if (userMeal != null) {
							List<Flow> list1 = userMeal
									.getFlowinfos();
							for (int j = 0; list1 != null && j < list1.size(); j++) {
								flow = list1.get(j);
								// 累计流量类型为1的流量
								long flowtotal = flow
										.getFlowtotal();
								long flowuse = flow.getFlowuse();
								// Flows of any other type add nothing to either sum.
								if (1 == flow
										.getFlowtype()) {
									use_total = use_total
											+ flowuse;
									flow_total = flow_total
											+ flowtotal;
								}
							}
						}
					}
					// Strict greater-than on the value from FormatUtils.roundKb: with a limit of
					// 500, 512 alerts and exactly 500 does not.
					if (use_settingNum != 0
							&& FormatUtils
									.roundKb(use_total) > use_settingNum) {
						// 已用流量大于设置值，则提醒
						PrefsHelper.putString(
								MessengerService.appContext,
								"month_use_limit_date",
								DateUtils.getTodayDate()); // 设置当天已经提醒过
						MessengerService.cancelNotifications(service); // 移除通知
						MessengerService.appContext.setFlowMonthLimitNotify(false);
						MessageCenterBean bean3 = new MessageCenterBean();
						bean3.setId(DateUtils
								.getCurrentTime("yyyyMMddHHmmssSSS"));
						// Remaining is flow_total minus use_total before rounding, and it goes
						// negative when use exceeds the total.
						bean3.setDetail("您本月已使用流量"
										+ FormatUtils.roundKb(use_total)+ "M，剩余流量"
										+ FormatUtils.roundKb(flow_total- use_total)+ "M，推荐订购流量加油包");	
						bean3.setTitle("当月已用流量"
								   + FormatUtils.roundKb(use_total)
								   + "M");
						bean3.setMsisdn(MessengerService.appContext.getUserMobile());
						bean3.setType(1);// 1流量提醒
						bean3.setDaytime(DateUtils
								.getCurrentTime("yyyy-MM-dd"));
						bean3.setReadstate(0);
						MessengerService.saveMessage(service, bean3); // 保存到数据库
						// Notification id 1, with the same text as the stored message.
						MessengerService.appContext.showNotification("您本月已使用流量"
										+ FormatUtils.roundKb(use_total)
										+ "M，剩余流量"
										+ FormatUtils.roundKb(flow_total - use_total)
										+ "M，推荐订购流量加油包",
										1,
										"流量不足提醒",
										MessageCenterActivity.class); // 显示提醒	
					}
				}
			}
		}
	}
}
