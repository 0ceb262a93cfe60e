/*
 * Gathers per-app traffic totals from the service, packs them with account and device fields into
 * one JSON body, posts it to appTopServlet, and reports the outcome as arg1: 1 on success, 2
 * otherwise. The handler's handleMessage is called directly on this worker thread, not queued
 * through its looper, so the handler body runs here.
 */
package com.cyvovik.gprspush;

import android.os.Handler;
import android.os.Message;

import com.cyvovik.info.UserDetailMeal;
import com.cyvovik.model.FlowTopTen;
import com.cyvovik.model.URLs;
import com.cyvovik.util.DesUtil;
import com.cyvovik.util.HttpHelper;
import com.cyvovik.util.ServiceException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AppTopUploadThread extends Thread {
	final TrafficService service;

	/**
	 * One Message per thread object; run fills arg1 and hands this same instance to the handler.
	 */
	Message message = new Message();

	Handler handler;

	public AppTopUploadThread(TrafficService service, Handler handler) {
		this.service = service;
		this.handler = handler;
	}

	@Override
	public final void run() {
		// Uploads only when connected and networkType is 1; otherwise run goes straight to arg1 =
		// 2.
		if (service.checkNetworkConnected()
				&& service.networkType == 1) {
			ArrayList<FlowTopTen> list = null;
			String result = "";
			try {
				list = service.getTopTenApps("1");
				JSONArray array = new JSONArray();
				JSONObject obj = new JSONObject();
				for (int i = 0; i < list.size(); i++) {
					JSONObject obj1 = new JSONObject();
					try {
						obj1.put("appname", list.get(i).getAppname());
						obj1.put("gprs", list.get(i).getGprs());
						obj1.put("wifi", list.get(i).getWifi());
						obj1.put("allflow", list.get(i).getAllValue());
						array.put(obj1);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				obj.put("flowdatas", array);
				// 有号码时才加密传入msisdn
				try {
					// If encryption throws, the exception is only printed and the body is sent
					// with no msisdn key.
					if (service.appContext.getUserMobile() != null
							&& !"".equals(service.appContext.getUserMobile())) {
						obj.put("msisdn", DesUtil.encrypt(service.appContext.getUserMobile()));
					} else {
						obj.put("msisdn", "");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				obj.put("type", "2");
				obj.put("channelId", "1010004");
				obj.put("version", service.appContext.getAppVersionName());
				UserDetailMeal meal = service.appContext
						.getCachedUserDetailMeal(service.getLocalDatabase());
				// isusim falls back to "0" when no cached plan detail exists.
				obj.put("isusim", "" + (meal == null ? 0 : meal.getIsusim()));
				obj.put("imie", service.appContext.getDeviceIdentifier());
				obj.put("imsi", service.appContext.readSubscriberId());
				result = HttpHelper.postJson(service.appContext,
						URLs.URL_API_HOST+ "/appTopServlet", obj);
			} catch (ServiceException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// A ServiceException or JSONException leaves result as "", which fails the contains
			// check. Success needs both the marker text in the reply and uploadFlowSum accepting
			// the trimmed reply.
			if (result.contains("appTopupload")
					&& service.uploadFlowSum(result.trim())) {
				message.arg1 = 1;
			} else {
				message.arg1 = 2;
			}
		} else {
			message.arg1 = 2;
		}
		handler.handleMessage(message);
	}

}
