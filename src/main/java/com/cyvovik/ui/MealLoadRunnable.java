/*
 * Reads the cached UserDetailMeal and shows the flow notification with it. It passes
 * MessengerService.unreadCount when a user with a non-empty mobile is logged in, and 0 otherwise.
 */
package com.cyvovik.ui;

import com.cyvovik.gprspush.MessengerService;
import com.cyvovik.info.UserDetailMeal;

/**
 * 流量页面根据缓存的套餐数据更新通知的线程
 *
 */
final class MealLoadRunnable implements Runnable {
	final TrafficActivity activity;

	MealLoadRunnable(TrafficActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		int unreadCount = activity.appContext.hasUserLogin()
				&& !"".equals(activity.appContext.getUserMobile()) ? MessengerService.unreadCount
				: 0;//判断是否登录
		// An exception from reading the cache or showing the notification is printed and dropped.
		try {
			UserDetailMeal userdata = activity.appContext
					.getCachedUserDetailMeal(TrafficActivity.getDatabaseHelper(activity));
			activity.appContext.showFlowNotification(unreadCount, userdata);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
