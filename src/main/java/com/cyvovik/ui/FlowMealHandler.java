/*
 * Handles responses to the plan request. Code 200 parses the JSON into a UserDetailMeal through
 * appContext. On success it stores the current time as the last calibration time and replaces the
 * adapter's details with that one item; on failure it stores "0".
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;

import com.cyvovik.info.UserDetailMeal;

import java.util.ArrayList;
import java.util.List;

final class FlowMealHandler extends Handler{
	final FlowMealActivity activity;
	FlowMealHandler(FlowMealActivity activity){
		this.activity=activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			// Code 2 also clears the calibration time to "0".
			activity.appContext.setLastCalibrationTime("0");
			break;

		case 3:
		case 4:
			// Codes 3 and 4 leave the list and the stored time unchanged.
			break;

		case 200:
			{
				String json = msg.obj.toString();
				UserDetailMeal userdetailmeal = activity.appContext.parseUserDetailMeal(json, activity.appContext.getUserMobile(), activity.getDatabaseHelper());
				if (userdetailmeal != null) { // 获取到了数据
					activity.appContext.setLastCalibrationTime(System.currentTimeMillis() + "");
					List<UserDetailMeal> userDetailMeals = new ArrayList<UserDetailMeal>();
					userDetailMeals.add(userdetailmeal);
					// Clearing before setDetails keeps only the new item.
					activity.adapter.clearDetails();
					activity.adapter.setDetails(userDetailMeals);
					activity.adapter.notifyDataSetChanged();
					activity.listView.reset();
					activity.listView.setSelection(0);
				} else { // 获取不到数据或数据发生了错误
					activity.appContext.setLastCalibrationTime("0");
					activity.adapter.notifyDataSetChanged();
					activity.listView.reset();
				}
				activity.listView.setSelection(0);
			}
			break;
		default:
			activity.listView.reset();
			activity.listView.setSelection(0);
			break;
		}
	}

}
