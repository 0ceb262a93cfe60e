/*
 * Checks the first plan's balance against the user's alert threshold. When the balance is lower,
 * it saves a MessageCenterBean and shows a balance notification. The check runs only when logged
 * in with balance alerts on, and each completed run then schedules the service's stopTask on
 * idleHandler five minutes later.
 */
package com.cyvovik.gprspush;

import com.cyvovik.info.UserDetailMeal;
import com.cyvovik.info.UserMeal;
import com.cyvovik.model.MessageCenterBean;
import com.cyvovik.util.DateUtils;
import com.cyvovik.util.ServiceException;

import java.util.ArrayList;
import java.util.List;

final class BalanceAlertTask implements Runnable {
	final MessengerService service;

	BalanceAlertTask(MessengerService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		if (MessengerService.appContext.hasUserLogin() && MessengerService.appContext.isBalanceNotifyEnabled()) { // 已登录并且余额提醒开启时，检查余额
			UserDetailMeal meal = null;
			try {
				meal = MessengerService.appContext
						.getCachedUserDetailMeal(MessengerService.getDatabaseHelper(service));
			} catch (ServiceException e) {
				e.printStackTrace();
			}
			if (meal != null) {
				List<UserMeal> dataList = meal.getDatas();
				if (dataList != null) {
					// The loop bound of 1 means only the first entry in the plan list is examined.
					for (int i = 0; i < 1; i++) {
						UserMeal userMeal = dataList.get(i);
						if (userMeal != null) { // 余额不足提醒
							double balanceNum = userMeal.getBalance(); // 余额
							// Strict less-than: with a threshold of 10, a balance of 9.5 alerts
							// and exactly 10 does not.
							if (balanceNum < MessengerService.appContext.getBalanceAlertValue()) {
								MessengerService.appContext.setAlertState(3);
								List<MessageCenterBean> beans = new ArrayList<MessageCenterBean>();
								// The alert state is already set to 3 here, even when this number
								// check fails and no message is saved.
								if (MessengerService.appContext.hasUserLogin()
										&& !"".equals(MessengerService.appContext
												.getUserMobile())) {
									MessageCenterBean bean = new MessageCenterBean();
									bean.setId(DateUtils
											.getCurrentTime("yyyyMMddHHmmssSSS"));
									bean.setDetail("您的剩余话费为不足"
											+ MessengerService.appContext
													.getBalanceAlertValue() + "元");
									bean.setTitle("话费不足"
											+ MessengerService.appContext
													.getBalanceAlertValue() + "元");
									bean.setMsisdn(MessengerService.appContext
											.getUserMobile());
									bean.setType(2);
									bean.setDaytime(DateUtils
											.getCurrentTime("yyyy-MM-dd"));
									bean.setReadstate(0);
									MessengerService.saveMessage(service, bean); // 保存数据
									MessengerService.cancelNotifications(service); // 移除通知
									MessengerService.showBalanceAlertNotification(service,
											String.valueOf(balanceNum), bean); // 提醒
								}
							}
						}
					}
				}
			}
		}
		// Reached whether or not an alert was raised; 1000*60*5 is 300000 ms.
		MessengerService.idleHandler.postDelayed(service.stopTask, 1000 * 60 * 5);
	}
}
