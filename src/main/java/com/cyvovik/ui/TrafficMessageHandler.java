/*
 * Dispatches login-state messages for TrafficActivity. Code 2 broadcasts the login failure, starts
 * background sync, and clears notifications and cache. Code 3 shows the stored mobile masked. Code
 * 200 decrypts the mobile from AutoLoginInfo; when that gives text, it saves the token,
 * re-broadcasts the login refreshes, stores the mobile and shows it masked. Code 0 and other codes
 * only hide progress.
 */
package com.cyvovik.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.cyvovik.gprspush.AppContext;
import com.cyvovik.info.AutoLoginInfo;
import com.cyvovik.util.DesUtil;
import com.cyvovik.util.DialogUtils;
import com.cyvovik.util.PrefsHelper;
import com.cyvovik.util.ServiceException;

/**
 * 流量页面的handler,参数分发
 *
 */
final class TrafficMessageHandler extends Handler {

	final TrafficActivity activity;

	TrafficMessageHandler(TrafficActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		System.out.println("zzzz" + msg.what);
		System.out.println("zzzz" + msg.obj);
		switch (msg.what) {
		default:
			activity.setProgressVisible(false);
			break;
		case 0:
			activity.setProgressVisible(false);
			break;
		case 2:
			AppContext.sendUserLoginFailBroadcast(activity.mContext);
			DialogUtils.startBackgroundSync(activity);
			try {
				activity.appContext
						.clearNotificationsAndCache(activity.mContext);
			} catch (ServiceException e) {
				e.printStackTrace();
			}
			break;
		case 3:
			activity.showMaskedNumber(activity.appContext.getUserMobile()
					.toString());
			break;
		case 200:
			AutoLoginInfo info = (AutoLoginInfo) msg.obj;
			String s = "";
			try {
				// The first two characters of the decrypted string are dropped. If decrypt throws,
				// s stays empty and nothing is stored. A result shorter than two characters makes
				// substring throw, which leaves the whole decrypted string in s.
				s = DesUtil.decrypt(info.getM());
				s = s.substring(2);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!"".equals(s)) {
				PrefsHelper.putString(activity.appContext, "cyvovik_Token", info.getStoken());
				Intent intent = new Intent("com.cyvovik.refresh.recharge.title");
				intent.putExtra("REFRESHRECHARGETITLE", true);
				activity.sendBroadcast(intent);
				Intent intent2 = new Intent("com.cyvovik.updateversion");
				intent2.putExtra("LOGIN2", true);
				activity.sendBroadcast(intent2);
				activity.appContext.setUserMobile(s);
				activity.showMaskedNumber(s);
			}
			break;
		}
	}
}
