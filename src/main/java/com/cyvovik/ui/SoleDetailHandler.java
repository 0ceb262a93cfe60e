/*
 * Applies load results to the SoleDetailActivity list. Detail data is stored in the shared params
 * map under soleinfo, and the adapter is then given the whole map. A package result is stored
 * under usermeal before the flow refresh and the next thread start. Codes 4 to 7 match those sent
 * by SoleDetailLoadThread.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;

import com.cyvovik.info.UserMeal;
import com.cyvovik.util.ToastUtils;

import java.util.HashMap;
import java.util.List;

final class SoleDetailHandler extends Handler {
		final SoleDetailActivity activity;

		SoleDetailHandler(SoleDetailActivity activity) {
			this.activity = activity;
		}

		/**
		 * Progress is hidden for every message. 1 shows the detail list. 0, 2 and 3 keep the old
		 * data and end the refresh. 4 stores the package and starts the meal thread. 5 to 7 only
		 * show a toast and end the refresh.
		 */
		public void handleMessage(Message msg) {
			activity.hideProgress();
			switch (msg.what){
				case 1:
					// Case 1 expects a List in msg.obj, and it replaces any earlier soleinfo
					// entry.
					List detail = (List) msg.obj;
					activity.params.put("soleinfo", detail);
					activity.adapter.setData(activity.params);
					activity.adapter.notifyDataSetChanged();
					activity.listView.reset();
					activity.listView.setSelection(0);
					break;
				case 0:
					ToastUtils.showToast(activity.mContext,"没有数据");
					activity.adapter.notifyDataSetChanged();
					activity.listView.reset();
					activity.listView.setSelection(0);
					break;
				case 2:
					ToastUtils.showToast(activity.mContext,"返回信息为空");
					activity.adapter.notifyDataSetChanged();
					activity.listView.reset();
					activity.listView.setSelection(0);
					break;
				case 3:
					ToastUtils.showToast(activity.mContext,"没有网络");
					activity.adapter.notifyDataSetChanged();
					activity.listView.reset();
					activity.listView.setSelection(0);
					break;
				case 4:
					ToastUtils.showToast(activity.mContext," 用户套餐正常");
					// msg.obj must be the map built by SoleDetailLoadThread, holding usermeal and
					// a non-null flowcode whose text is passed to the meal thread.
					HashMap<String, Object> map = (HashMap<String, Object>)msg.obj;
					UserMeal usermeal = (UserMeal)map.get("usermeal");
					activity.params.put("usermeal", usermeal);
					activity.requestFlowRefresh();
					new SoleDetailMealThread(activity, activity.handler, map.get("flowcode").toString()).start();
					break;
				case 5:
					ToastUtils.showToast(activity.mContext,"用户套餐数据为空");
					// Cases 5 to 7 reset the list without notifying the adapter or moving the
					// selection.
					activity.listView.reset();
					break;
				case 6:
					ToastUtils.showToast(activity.mContext,"获取用户套餐信息异常");
					activity.listView.reset();
					break;
				case 7:
					ToastUtils.showToast(activity.mContext,"没有网络");
					activity.listView.reset();
					break;
			}
		}
		
	}
