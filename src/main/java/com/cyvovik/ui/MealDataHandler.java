/*
 * Handles the results of the traffic page's meal fetch on TrafficActivity. It hides progress, then
 * by msg.what shows an error toast, parses an empty response as a fallback, or parses a fresh
 * response. On a successful response it records the calibration time and fills empty usage-limit
 * preferences from the monthly total of type-1 flows. It also posts pendingTask and replaces
 * mealList and the adapter's meals with the single parsed meal. Every path ends with
 * pullDownView.onLoadFinished().
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cyvovik.gprspush.AppContext;
import com.cyvovik.info.Flow;
import com.cyvovik.info.UserDetailMeal;
import com.cyvovik.info.UserMeal;
import com.cyvovik.util.FormatUtils;
import com.cyvovik.util.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 流量页面获取套餐数据后的Handler
 * 
 * 
 */
final class MealDataHandler extends Handler {
	final TrafficActivity activity;

	MealDataHandler(TrafficActivity trafficActivity) {
		this.activity = trafficActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		activity.setProgressVisible(false);
		switch (msg.what) {
		// Any code other than 2, 500 and 200 lands here. The frequency-limit toast appears only
		// when a user is logged in, and the shared tail below then refreshes the adapter.
		default:
			if (activity.appContext.hasUserLogin())
				Toast.makeText(activity, "您的操作太频繁，请2分钟后再试", Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(activity, "获取数据失败，请检查你的网络状态", Toast.LENGTH_SHORT).show();
			break;
		// Code 500 clears mealList first. A non-empty msg.obj ends loading without touching the
		// adapter. A null or empty one parses an empty string with the stored mobile and the
		// database helper instead.
		case 500:
			activity.mealList.clear();
			if ((msg.obj != null) && !("".equals(msg.obj.toString()))) {
				activity.pullDownView.onLoadFinished();
				return;
			}
			UserDetailMeal cachedMeal = activity.appContext
					.parseUserDetailMeal("",
							activity.appContext.getUserMobile(),
							TrafficActivity.getDatabaseHelper(activity));
			if (cachedMeal != null) {
				activity.appContext.sendRefreshRechargeBroadcast();
				// Only a logged-in user with a non-empty mobile gets the parsed meal shown.
				// Otherwise the adapter is just notified, with mealList already empty.
				if (activity.appContext.hasUserLogin()
						&& !"".equals(activity.appContext.getUserMobile())) {
					TrafficActivity.mainHandler
							.post(activity.pendingTask);
					activity.mealList.clear();
					activity.mealList.add(cachedMeal);
					List meals = new ArrayList();
					meals.add(cachedMeal);
					activity.listAdapter.setMeals(meals);
					activity.listAdapter.notifyDataSetChanged();
					activity.pullDownView.onLoadFinished();
					return;
				}
				activity.listAdapter.notifyDataSetChanged();
			}
			activity.pullDownView.onLoadFinished();
			return;
		// Code 200 parses msg.obj as the server response. A getSuccess() of 1 applies the meal, 5
		// sends the token-failure broadcast, and other values only refresh the adapter.
		case 200:
			UserDetailMeal meal = activity.appContext
					.parseUserDetailMeal(msg.obj.toString(),
							activity.appContext.getUserMobile(),
							TrafficActivity.getDatabaseHelper(activity));
			if (meal != null) {
				switch (meal.getSuccess()) {
				default:
					break;
				case 1:
					activity.appContext.setLastCalibrationTime(System
							.currentTimeMillis() + "");
					activity.appContext.sendRefreshRechargeBroadcast();
					// Sums getFlowtotal() over every flow whose getFlowtype() is 1, across all
					// UserMeal entries. The sum stays 0 when no user is logged in or datas is
					// null. Example: type-1 flows of 500 and 300 plus a type-2 flow of 200 give
					// 800.
					long allCalMonthTraff = 0L;
					if (activity.appContext.hasUserLogin()
							&& !"".equals(activity.appContext
									.getUserMobile())
							&& meal != null) {
						List userMealList = meal.getDatas();
						long totalFlow = 0L;
						if (userMealList != null) {
							allCalMonthTraff = 0L;
							for (int j = 0; j < userMealList.size(); j++) {
								UserMeal um = (UserMeal) userMealList.get(j);
								if (um != null) {
									List flowList = um.getFlowinfos();
									for (int k = 0; k < flowList.size(); k++) {
										Flow f = (Flow) flowList.get(k);
										totalFlow = f.getFlowtotal();
										f.getFlowuse();
										if (1 == f.getFlowtype())
											allCalMonthTraff += totalFlow;
									}
								}
							}
						}
					}
					// Each preference is written only while still empty, so stored values are
					// kept. month_use_percent becomes "80", day_use_limit becomes
					// ceilPerThirty(roundKb(total)) and month_use_limit becomes roundKb(total),
					// both cast to int.
					if ("".equals(PrefsHelper.getString(activity,
							"month_use_percent", ""))) {
						PrefsHelper.putString(activity,
								"month_use_percent", "80");
					}
					if ("".equals(PrefsHelper.getString(activity,
							"day_use_limit", ""))) {
						PrefsHelper.putString(
								activity,
								"day_use_limit",
								(int) FormatUtils
										.ceilPerThirty((long) FormatUtils
												.roundKb(allCalMonthTraff))
										+ "");
					}
					if ("".equals(PrefsHelper.getString(activity,
							"month_use_limit", ""))) {
						PrefsHelper
								.putString(
										activity,
										"month_use_limit",
										(int) FormatUtils
												.roundKb(allCalMonthTraff)
												+ "");
					}
					// pendingTask is posted before mealList is replaced with the single parsed
					// meal and the adapter receives a new one-element list.
					TrafficActivity.mainHandler.post(activity.pendingTask);
					
					activity.mealList.clear();
					activity.mealList.add(meal);
					List meals = new ArrayList();
					meals.add(meal);
					activity.listAdapter.setMeals(meals);
					break;
				case 5:
					AppContext.sendUserTokenFailBroadcast(activity.mContext);
					break;
				}
				activity.listAdapter.notifyDataSetChanged();
			} else {
				activity.listAdapter.notifyDataSetChanged();
			}
			activity.pullDownView.onLoadFinished();
			return;
		}
		activity.listAdapter.notifyDataSetChanged();
		activity.pullDownView.onLoadFinished();
	}
}
