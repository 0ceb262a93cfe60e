/*
 * Handles the reply to the business records request on the UI thread. A code-200 reply is parsed
 * into a BussinesHeader, and its three record lists replace the Bussines screen's lists. The
 * screen then rebuilds its items and display data and refreshes the adapter. Non-empty groups are
 * expanded and then locked by BussinesGroupClickListener. Other codes show a toast, and most paths
 * end the list's pull-to-refresh state.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cyvovik.info.BussinesHeader;
import com.cyvovik.info.Refuel;
import com.cyvovik.util.DialogUtils;
import com.cyvovik.util.ServiceException;

import java.util.List;
import java.util.Map;

final class BussinesHandler extends Handler {

	final Bussines bussines;

	BussinesHandler(Bussines bussines) {
		super();
		this.bussines = bussines;
	}

	@Override
	public final void handleMessage(Message msg) {
		BussinesHeader requestBussinesInfo = null;
		switch (msg.what) {
		case 200:

			try {
				String result = msg.obj.toString();
				requestBussinesInfo = bussines.appContext.parseBussinesHeader(
						result, bussines.userId, bussines.getHelper());
				// If the parsed header or its data is missing, the refresh indicator is stopped
				// and the break leaves the outer switch, so the screen's lists stay as they were.
				if (requestBussinesInfo == null
						|| requestBussinesInfo.getDatas() == null) {
					bussines.expandableList.refreshComplete();
					break;
				}
				switch (requestBussinesInfo.getSuccess()) {
				case 1:
					Map<String, List<Refuel>>  mapDatas=requestBussinesInfo.getMapDatas();
					// The old lists are cleared in place before the fields are pointed at the new
					// lists from the map under the keys "cleer", "meal" and "joy".
					bussines.bagSumRecords.clear();
					bussines.activeRecords.clear();
					bussines.orderedRecords.clear();
					bussines.bagSumRecords = mapDatas.get("cleer");
					bussines.activeRecords = mapDatas.get("meal");
					bussines.orderedRecords = mapDatas.get("joy");
					// Tag 3 is also set on network failure, and loadItems, buildDisplayData and
					// notifyDataSetChanged must run in this order so the adapter sees the rebuilt
					// data.
					bussines.expandableList.setTag(Integer.valueOf(3));
					bussines.loadItems();
					bussines.buildDisplayData();
					bussines.adapter.notifyDataSetChanged();
					// Group 0 is expanded only when the first package item is non-null and
					// non-empty; group 1 follows the same rule for the first refuel item.
					if ((bussines.packageItems[0] != null)
							&& (!"".equals(bussines.packageItems[0]))) {
						bussines.expandableList.expandGroup(0);
					}
					if ((bussines.refuelItems[0] != null)
							&& (!"".equals(bussines.refuelItems[0]))) {
						bussines.expandableList.expandGroup(1);
					}
					// The listener is attached after expanding, so the groups expanded here can't
					// then be collapsed by a tap.
					bussines.expandableList
							.setOnGroupClickListener(new BussinesGroupClickListener(this));
					break;
				// Success code 5 means the login token was rejected, and a dialog asks the user to
				// log in again.
				case 5:
					DialogUtils.showTokenDialog("检测到您的账号登录异常，请重新登录", "认证失败",
							bussines, 1, null);
					break;
				default:
					break;
				}
				bussines.expandableList.refreshComplete();
			} catch (ServiceException e) {
				e.printStackTrace();
			}

			break;
			
		// On network failure the adapter is refreshed but refreshComplete is not called, unlike
		// the other branches.
		case 2:
			Toast.makeText(bussines, "网络连接失败，请检查当前网络",
					Toast.LENGTH_SHORT).show();
			bussines.expandableList.setTag(Integer.valueOf(3));
			bussines.adapter.notifyDataSetChanged();
			break;
		case 0:
			Toast.makeText(bussines, "加载数据出错。。。",
					Toast.LENGTH_SHORT).show();
			bussines.expandableList.refreshComplete();
			break;
		default:
			Toast.makeText(bussines, "系统繁忙，请稍后再试",
					Toast.LENGTH_SHORT).show();
			bussines.expandableList.refreshComplete();
			break;
		}
	}
}
