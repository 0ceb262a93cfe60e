/*
 * Builds and starts the home content request. It reads the cached home footer through the
 * activity's database helper to get the last known fee, advert and soft versions, using 0 for each
 * when no footer is cached. Those versions go into a parameter map with the stored token, app
 * version, device identifier and, when known, the mobile number encrypted with DesUtil. An
 * AsyncThreadForHttp is then started on the content endpoint and given the activity's
 * refreshHandler.
 */
package com.cyvovik.ui;

import android.os.Handler;

import com.http.api.ponshine.thread.AsyncThreadForHttp;
import com.cyvovik.gprspush.AppContext;
import com.cyvovik.info.HomeFooter;
import com.cyvovik.model.URLs;
import com.cyvovik.util.DesUtil;
import com.cyvovik.util.PrefsHelper;
import com.cyvovik.util.ServiceException;

import java.util.HashMap;

final class HomeContentFetchRunnable implements Runnable {
	final TrafficTwoActivity activity;

	HomeContentFetchRunnable(TrafficTwoActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		try {
			int flowfeerversion = 0;
			int adversion = 0;
			int softversion = 0;
			HomeFooter homeFooter = activity.appContext
					.getCachedHomeFooter(activity.getDatabaseHelper());
			if (homeFooter != null) {
				flowfeerversion = homeFooter.getFlowfeerversion();
				adversion = homeFooter.getAdversion();
				softversion = homeFooter.getSoftversion();
			}

			AppContext appContext = activity.appContext;
			Handler handler = activity.refreshHandler;

			try {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("so", "t");
				map.put("d", "2");
				map.put("adversion", String.valueOf(adversion));
				map.put("softversion", String.valueOf(softversion));
				map.put("stoken", PrefsHelper.getString(appContext,
						"cyvovik_Token", ""));
				map.put("flowfeerversion", String.valueOf(flowfeerversion));
				map.put("appversion", String.valueOf(AppContext.getVersionCode(appContext)));
				// msisdn is sent only when the mobile number is neither null nor empty.
				if (appContext.getUserMobile() != null
						&& !"".equals(appContext.getUserMobile())) {
					map.put("msisdn", DesUtil.encrypt(appContext.getUserMobile()));
				}
				map.put("devicetoken", appContext.getDeviceIdentifier());
				map.put("ct", "android");
				map.put("s", "2");
				map.put("channelId", "1010004");
				new AsyncThreadForHttp(handler,
						URLs.URL_API_HOST + "content", map, 2,
						appContext, null, 5000, 5000).start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (ServiceException e) {
			e.printStackTrace();
		}
	}
}
