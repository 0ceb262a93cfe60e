/*
 * When the user is logged in, posts cities, county, businessoffice and businesspeople plus device
 * identifiers to orderChannelServlet, and reports the outcome through arg1. arg1 is 1 or 3 when
 * the reply is exactly "ok". It is 2 for a failed post, a non-ok reply or no network, and 4 when
 * the information XML is empty or unparsed. The four fields come from preferences unless one of
 * the reads returns null; in that case they come from the information XML, and success is reported
 * as 3 instead of 1. The handler's handleMessage is called directly on this thread.
 */
package com.cyvovik.gprspush;

import android.os.Handler;
import android.os.Message;

import com.cyvovik.model.URLs;
import com.cyvovik.util.FileUtils;
import com.cyvovik.util.HttpHelper;
import com.cyvovik.util.PrefsHelper;
import com.cyvovik.util.ServiceException;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderChannelThread extends Thread {
	final TrafficService service;

	/**
	 * When the user is not logged in, this message reaches the handler untouched, with arg1 at its
	 * default 0.
	 */
	Message message = new Message();

	Handler handler;

	public OrderChannelThread(TrafficService service, Handler handler) {
		this.service = service;
		this.handler = handler;
	}

	@Override
	public final void run() {
		String result = "";
		if (service.appContext.hasUserLogin()) {
			// Each read passes "" as its default; this branch is taken only when
			// PrefsHelper.getString returns null.
			if (PrefsHelper.getString(service.appContext, "cities", "") == null
					|| PrefsHelper.getString(service.appContext, "county", "") == null
					|| PrefsHelper.getString(service.appContext,
							"businessoffice", "") == null
					|| PrefsHelper.getString(service.appContext,
							"businesspeople", "") == null) {
				FileUtils fu = new FileUtils();
				String xmlString = fu.readInformationXml();
				if (!"".equals(xmlString)) {
					Map<String, String> map = FileUtils.parseXmlToMap(xmlString);
					if (map != null) {
						String cities = map.get("cities");
						String county = map.get("county");
						String businessoffice = map.get("businessoffice");
						String businesspeople = map.get("businesspeople");
						if (service.checkNetworkConnected()) {
							try {
								JSONObject obj = new JSONObject();
								obj.put("county", county);
								obj.put("cities", cities);
								obj.put("businessoffice", businessoffice);
								obj.put("businesspeople", businesspeople);
								// Here the identifiers are passed through toString().trim(); the
								// preference branch below sends them as returned.
								obj.put("imie", service.appContext.getDeviceIdentifier()
										.toString().trim());
								obj.put("imsi", service.appContext.readSubscriberId()
										.toString().trim());
								obj.put("channelId", "1010004");
								result = HttpHelper.postJson(
										service.appContext,
										URLs.URL_API_HOST + "orderChannelServlet",
										obj);
							} catch (ServiceException e1) {
								e1.printStackTrace();
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// An exception leaves result at its initial "", so the exact "ok"
							// comparison fails and arg1 becomes 2. A reply with surrounding
							// whitespace also fails.
							if (result.equals("ok")) {
								message.arg1 = 3;
							} else {
								message.arg1 = 2;
							}
						} else {
							message.arg1 = 2;
						}
					} else {
						// 4 marks a parse result of null, kept apart from the network and server
						// failures reported as 2.
						message.arg1 = 4;
					}
				} else {
					message.arg1 = 4;
				}
			} else {
				String cities = PrefsHelper.getString(service.appContext,
						"cities", "");
				String county = PrefsHelper.getString(service.appContext,
						"county", "");
				String businessoffice = PrefsHelper.getString(
						service.appContext, "businessoffice", "");
				String businesspeople = PrefsHelper.getString(
						service.appContext, "businesspeople", "");
				if (service.checkNetworkConnected()) {
					
					try {
						JSONObject obj = new JSONObject();
						obj.put("county", county);
						obj.put("cities", cities);
						obj.put("businessoffice", businessoffice);
						obj.put("businesspeople", businesspeople);
						obj.put("imie", service.appContext.getDeviceIdentifier());
						obj.put("imsi", service.appContext.readSubscriberId());
						obj.put("channelId", "1010004");
						result = HttpHelper.postJson(service.appContext,
								URLs.URL_API_HOST+ "orderChannelServlet",
								obj);
					} catch (ServiceException e1) {
						e1.printStackTrace();
						result = "";
					} catch (JSONException e) {
						e.printStackTrace();
						result = "";
					}
					if (result.equals("ok")) {
						message.arg1 = 1;
					} else {
						message.arg1 = 2;
					}
				} else {
					message.arg1 = 2;
				}
			}
		}
		handler.handleMessage(message);
	}
}
