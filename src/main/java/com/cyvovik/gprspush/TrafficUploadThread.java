/*
 * Background thread that acts only when the network is connected and networkType equals 2. It
 * builds a JSON body from the service's top-ten app traffic list (app name, GPRS, Wi-Fi, total),
 * the encrypted mobile number, channel, app version, USIM flag, device identifier and subscriber
 * id. It posts this body to the appTopServlet endpoint. It reports the outcome in message.arg1: 1
 * when the response contains "appTopupload" and uploadFlowSum accepts it, 2 otherwise. The reply
 * handler's handleMessage is called directly on this thread rather than posted to its looper.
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

final class TrafficUploadThread extends Thread {

	final TrafficService service;
	/**
	 * A new Message per thread instance; arg1 stays 0 when a ServiceException or JSONException
	 * ends the upload, so the reply handler then receives 0.
	 */
	Message message = new Message();
	Handler replyHandler = null;

	public TrafficUploadThread(TrafficService result, Handler handler) {
		super();
		service = result;
		replyHandler = handler;
	}

	public final void run() {
		if (service.checkNetworkConnected()
				&& service.networkType == 2) {
			try {
				ArrayList<FlowTopTen> flowTopTens = service
						.getTopTenApps("2");
				JSONArray jsonArrays = new JSONArray();
				JSONObject js = new JSONObject();
				for (int index = 0; index < flowTopTens.size(); index++) {
					JSONObject jsonObject = new JSONObject();
					// A JSONException here drops only this app's entry; the rest of the list is
					// still sent.
					try {
						jsonObject.put("appname", flowTopTens.get(index)
								.getAppname());
						jsonObject.put("gprs",
								flowTopTens.get(index).getGprs());
						jsonObject.put("wifi",
								flowTopTens.get(index).getWifi());
						jsonObject.put("allflow",
								flowTopTens.get(index).getAllValue());
						jsonArrays.put(jsonObject);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				js.put("flowdatas", jsonArrays);
				try {
					// A blank or null mobile number is sent as an empty string, otherwise it is
					// DES-encrypted; if encryption throws, msisdn is left out of the body
					// entirely.
					if (service.appContext.getUserMobile() == null
							|| "".equals(service.appContext.getUserMobile())) {
						js.put("msisdn", "");
					} else {
						js.put("msisdn",
								DesUtil.encrypt(service.appContext
										.getUserMobile()));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				js.put("type", "1");
				js.put("channelId", "1010004");
				js.put("version", service.appContext.getAppVersionName());
				UserDetailMeal userDetailMeal = service.appContext
						.getCachedUserDetailMeal(service.getLocalDatabase());
				// Sent as a string, "0" when no cached user detail exists.
				js.put("isusim",
						""
								+ (userDetailMeal != null ? userDetailMeal
										.getIsusim() : 0));
				js.put("imie", service.appContext.getDeviceIdentifier());
				js.put("imsi", service.appContext.readSubscriberId());
				String result = HttpHelper.postJson(service.appContext, URLs.URL_API_HOST+"/appTopServlet", js);
				// Both a response without the marker and a failed uploadFlowSum produce arg1 2, so
				// the handler cannot tell them apart.
				if(result.contains("appTopupload")){
					boolean upSuccess = service.uploadFlowSum(result.trim());
					if(upSuccess){
						message.arg1 = 1;
					}else{
						message.arg1 = 2;
					}
				}else{
					message.arg1 = 2;
				}

			} catch (ServiceException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			message.arg1 = 2;
		}
		replyHandler.handleMessage(message);
	}
}
