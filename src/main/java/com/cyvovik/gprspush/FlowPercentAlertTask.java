/*
 * At most once per day, finds every flow across the cached plans whose used share reaches the
 * month_use_percent setting. It saves a message for each match, then shows one notification for
 * the match with the lowest order number. The day guard is the use_percent_date preference, which
 * is written only when that notification is shown. Whatever the outcome, a completed run posts the
 * service's pollTask to syncHandler five minutes later, so the check repeats on that cycle.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class FlowPercentAlertTask implements Runnable {
	final MessengerService service;

	/**
	 * Both fields live on the instance; run clears flows before each scan, so only matches from
	 * the current run take part in the sort.
	 */
	List<Flow> flows = new ArrayList<Flow>();

	/**
	 * Holds the share for the flow being scanned, then is recomputed for the chosen flow before
	 * the notification text is built.
	 */
	double percent = 0;

	FlowPercentAlertTask(MessengerService service){
		this.service = service;
	}

	@Override
	public final void run() {
		UserDetailMeal meal = null;
			try {
				meal = MessengerService.appContext
						.getCachedUserDetailMeal(MessengerService.getDatabaseHelper(service));
			} catch (ServiceException e) {
				e.printStackTrace();
			}
			// 提醒
			if (MessengerService.appContext.isFlowNotifyEnabled()
					&& MessengerService.appContext.isFlowPercentNotifyEnabled() && meal != null) {
				// 当天没提醒过并且流量使用比例提醒开启
				if (!DateUtils
						.getTodayDate()
						.equals(PrefsHelper
								.getString(MessengerService.appContext,
										"use_percent_date", ""))) {
					flows.clear();
					List<UserMeal> dataList = meal.getDatas();
					if (dataList != null) {
						UserMeal userMeal = null;
						Flow flow = null;
						// 先读取本月已用流量比例设置，再进行提醒
						double use_settingNum = 0;
						// An unset setting leaves the threshold at 0. The != 0 test below then
						// skips every flow, so nothing is saved or shown.
						if (!"".equals(PrefsHelper.getString(
								MessengerService.appContext, "month_use_percent",
								""))) {
							use_settingNum = Double.parseDouble(PrefsHelper.getString(
									MessengerService.appContext, "month_use_percent", "")); // 本月已用流量设置
						}
						for (int i = 0; i < dataList.size(); i++) {
							userMeal = dataList.get(i);
							if (userMeal != null) {
								List<Flow> list1 = userMeal
										.getFlowinfos();
								for (int j = 0; list1 != null && j < list1.size(); j++) {
									flow = list1.get(j);
									String name = flow.getFlowresname(); // 名称
									long flowtotal = flow.getFlowtotal();
									long flowuse = flow.getFlowuse();
									// Example: 800 used of 1000 gives 80.0. With flowtotal 0, the
									// double division yields Infinity when some use exists, which
									// passes any threshold, and NaN when there is none, which
									// passes no threshold.
									percent = (((double) flowuse / flowtotal) * 100);
									if (use_settingNum != 0) { // 设置过本月已用流量
										if (percent >= use_settingNum) {
											MessageCenterBean bean1 = new MessageCenterBean();
											bean1.setId(DateUtils.getCurrentTime("yyyyMMddHHmmssSSS"));
											// Every matching flow gets its own stored message
											// here, while only one notification is shown after the
											// loop.
											bean1.setDetail("您的"+name+"本月已用"+ FormatUtils.roundToInt(percent) +"%，请合理使用或者订购流量加油包");
											if (use_settingNum == 100
													&& percent == 100) {
												bean1.setTitle(name + "已用完");
											} else {
												// The double threshold prints with a decimal, so a
												// setting of 80 gives the suffix 不足20.0%.
												bean1.setTitle(name
														+ "不足"
														+ (100 - use_settingNum)
														+ "%");
											}
											bean1.setMsisdn(MessengerService.appContext.getUserMobile());
											bean1.setType(1); //设定为流量不足提醒
											bean1.setDaytime(DateUtils
													.getCurrentTime("yyyy-MM-dd"));
											bean1.setReadstate(0);
											MessengerService.saveMessage(service, bean1); //保存到数据库
											flows.add(flow);
										}
									}
								}
							}
						}
						// After all plans are visited, notify once for the lowest-ordered match.
								if (!flows.isEmpty()) {
									// 按排序号排序，取第一个进行提醒
									FlowOrderComparator comparator = new FlowOrderComparator(FlowPercentAlertTask.this);
									Collections.sort(flows, comparator);
									Flow flow1 = flows.get(0);
									// The date is stored only in this branch, so a day with no
									// match is checked again on the next poll.
									PrefsHelper.putString(MessengerService.appContext,
											"use_percent_date",
											DateUtils.getTodayDate()); // 设置当天已经提醒过
									MessengerService.cancelNotifications(service); // 移除通知
									MessengerService.appContext.setFlowPercentNotify(false);
									
									percent = (((double) flow1.getFlowuse() / flow1.getFlowtotal()) * 100);
									MessageCenterBean bean2 = new MessageCenterBean();
									bean2.setId(DateUtils.getCurrentTime("yyyyMMddHHmmssSSS"));
									bean2.setDetail("您的"+flow1.getFlowresname()+"本月已用"+ FormatUtils.roundToInt(percent)+"%，请合理使用或者订购流量加油包");
									if (use_settingNum == 100
											&& percent == 100) {
										bean2.setTitle(flow1.getFlowresname() + "已用完");
									} else {
										bean2.setTitle(flow1.getFlowresname()
												+ "不足"
												+ (100 - use_settingNum)
												+ "%");
									}
									bean2.setMsisdn(MessengerService.appContext.getUserMobile());
									bean2.setType(1); //设定为流量不足提醒
									bean2.setDaytime(DateUtils
											.getCurrentTime("yyyy-MM-dd"));
									bean2.setReadstate(0);
									// Uses notification id 10, distinct from the 1 and 11 used by
									// the monthly flow tasks.
									MessengerService.appContext.showNotification("您的"
											+ flow1.getFlowresname() + "本月已用"
											+ FormatUtils.roundToInt(percent) + "%，请合理使用或者订购流量加油包",
											10, "流量不足提醒",
											MessageCenterActivity.class); // 显示提醒
								}
					}
				}
			}
		// Reached on every completed run, including when the guards above skip all work.
		MessengerService.syncHandler.postDelayed(service.pollTask,1000*60*5);
	}

}
