/*
 * Applies codes from TrafficActivity to its UI. Code 1 re-runs autoLogin, 2 shows the logged-out
 * state, 3 starts a pull-down refresh, 4 hands a meal to sendMealDetail, and 5 updates the unread
 * count. Other codes are ignored.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.MessengerService;
import com.cyvovik.info.UserDetailMeal;
import com.cyvovik.util.ServiceException;

/**
 * 流量页面的UI Handler
 * 
 * 
 */
final class TrafficUiHandler extends Handler {
	final TrafficActivity activity;

	TrafficUiHandler(TrafficActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// Code 1 shows progress, deletes the cached home footer (id 4), then runs autoLogin
		// even if deletion fails.
		case 1:
			activity.setProgressVisible(true);
			try {
				AppContext.deleteUserDatasById(4,
						TrafficActivity.getDatabaseHelper(activity));
			} catch (ServiceException e) {
				e.printStackTrace();
			}
			activity.autoLogin();
			break;
		// The logged-out state drops all meals before notifying the adapter, so the list shows
		// empty; pendingTask still runs afterwards.
		case 2:
			activity.mealList.clear();
			activity.titleText.setText("您尚未登录");
			activity.listAdapter.notifyDataSetChanged();
			TrafficActivity.mainHandler.post(activity.pendingTask);
			break;
		case 3:
			activity.pullDownView.onRefreshStarted();
			break;
		case 4:
			UserDetailMeal meal = (UserDetailMeal) msg.obj;
			TrafficActivity.sendMealDetail(activity, meal);
			break;
		case 5:
			// 更新未读消息数
			MessengerService.unreadCount = msg.arg1;
			// A ServiceException while reading the cached meal skips the notification but not the
			// badge update below.
			try {
				UserDetailMeal cached = activity.appContext
						.getCachedUserDetailMeal(TrafficActivity.getDatabaseHelper(activity));
				activity.appContext.showFlowNotification(msg.arg1, cached);
			} catch (ServiceException e) {
				e.printStackTrace();
			}
			// A positive count shows the pink hint text and image with the number; for example, 3
			// shows "3". Zero or a negative count hides both with GONE.
			if (msg.arg1 > 0) {
				activity.pinkHintText.setVisibility(View.VISIBLE);
				activity.pinkHintImage.setVisibility(View.VISIBLE);
				activity.pinkHintText.setText(msg.arg1 + "");
				return;
			}
			activity.pinkHintText.setVisibility(View.GONE);
			activity.pinkHintImage.setVisibility(View.GONE);
			break;
		}
	}
}
