/*
 * Monthly reminder that fires on the day of the month set in alertremindmonthcycle, or day 10 when
 * that is unset. It sums use over the flows with one specific id across the cached plans, then
 * saves a message and shows a notification with that total. It requires flow notifications to be
 * enabled and a cached plan detail to be present, and it reschedules nothing itself.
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

import java.util.Calendar;
import java.util.List;

final class MonthFlowReminderTask implements Runnable {
	final MessengerService service;

	MonthFlowReminderTask(MessengerService service){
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
			
		if (MessengerService.appContext.isFlowNotifyEnabled()
				&& meal != null) {
			List<UserMeal> dataList = meal
					.getDatas();
			if (dataList != null) {
				UserMeal userMeal = null;
				Flow flow = null;
				long use_total = 0; // 已用流量总和
				// 读取月流量提醒设置，再进行提醒
				int monthSetting = 0;
				if (!"".equals(PrefsHelper
						.getString(MessengerService.appContext,
								"alertremindmonthcycle",
								""))) {
					// A non-numeric stored value makes parseInt throw NumberFormatException, which
					// nothing here catches.
					monthSetting = Integer
							.parseInt(PrefsHelper
									.getString(
											MessengerService.appContext,
											"alertremindmonthcycle",
											""));
				} else { //默认值
					monthSetting=10;
				}
				for (int i = 0; i < dataList.size(); i++) {
					userMeal = dataList.get(i);
					if (userMeal != null) {
						List<Flow> list1 = userMeal
								.getFlowinfos();
						for (int j = 0; list1 != null && j < list1.size(); j++) {
							flow = list1.get(j);
							// 累计免费国内流量
							long flowtotal = flow
									.getFlowtotal();
							long flowuse = flow
									.getFlowuse();
							// Only flows whose getId equals this constant add to the total; plans
							// with no such flow leave use_total at 0.
							if("6033041".equals(flow.getId())){ //免费流量
								use_total = use_total
										+ flowuse;
							}
						}
					}
				}
				// Fires whenever today's day of month equals the setting; no date is stored, unlike
				// the other flow tasks, so each run that meets it stores and shows another
				// message.
				if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == monthSetting) {
					MessengerService.cancelNotifications(service); // 移除通知
					MessageCenterBean bean3 = new MessageCenterBean();
					bean3.setId(DateUtils
							.getCurrentTime("yyyyMMddHHmmssSSS"));
					bean3.setDetail("您的免费国内上网流量本月已使用"+FormatUtils.roundKb(use_total)+"M，具体以出账信息为准");
					bean3.setTitle("月流量提醒");
					bean3.setMsisdn(MessengerService.appContext
							.getUserMobile());
					bean3.setType(1); // 流量提醒
					bean3.setDaytime(DateUtils
							.getCurrentTime("yyyy-MM-dd"));
					bean3.setReadstate(0);
					MessengerService.saveMessage(service, bean3); // 保存到数据库
					MessengerService.appContext.showNotification(
							"您的免费国内上网流量本月已使用"+FormatUtils.roundKb(use_total)+"M，具体以出账信息为准",
							11, "流量不足提醒",
							MessageCenterActivity.class); // 显示通知
				}
			}
		}
	}
}
