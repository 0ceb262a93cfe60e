/*
 * Posts a JSON body on its own thread for HttpRequests.postJson, then sends one Message to the
 * handler. It checks connectivity first, adds identity fields and posts through HttpHelper. For
 * type 2 the reply becomes a map of its top-level fields. Otherwise the raw text is used when
 * beanClass is null, or it is parsed into beanClass. what starts at 0, so a failure at any step
 * reports 0.
 */
package com.cyvovik.request;

import android.os.Handler;
import android.os.Message;

import com.cyvovik.gprspush.AppContext;
import com.cyvovik.util.DesUtil;
import com.cyvovik.util.HttpHelper;
import com.cyvovik.util.JsonUtils;
import com.cyvovik.util.PrefsHelper;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * HttpRequests.postJson 的请求线程
 */
final class JsonPostThread extends Thread {
	private final AppContext appContext;
	private final String url;
	private final JSONObject params;
	private final Handler handler;
	private final Class<?> beanClass;
	private final int type;

	JsonPostThread(AppContext appContext, String url, JSONObject params, Handler handler, Class<?> beanClass,
			int type) {
		this.appContext = appContext;
		this.url = url;
		this.params = params;
		this.handler = handler;
		this.beanClass = beanClass;
		this.type = type;
	}

	@Override
	public final void run() {
		Message msg = Message.obtain();
		msg.what = 0;
		if (!appContext.isNetworkConnected()) {
			// Only type 1 reports no network as 2, apart from other failures. Type 2 reports it as
			// 0.
			if (type == 1) {
				msg.what = 2;
			}
			handler.sendMessage(msg);
			return;
		}
		String result = null;
		try {
			// 带上用户身份，服务器按号码区分数据
			if (!params.has("msisdn")) {
				params.put("msisdn", DesUtil.encrypt(appContext.getUserMobile()));
			}
			params.put("stoken", PrefsHelper.getString(appContext, "cyvovik_Token", ""));
			params.put("ct", "android");
			params.put("channelId", "1010004");
			result = HttpHelper.postJson(appContext, url, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty reply is treated the same as a failed request.
		if (result != null && !"".equals(result)) {
			if (type == 2) {
				try {
					JSONObject json = new JSONObject(result);
					HashMap<String, Object> map = new HashMap<String, Object>();
					Iterator<String> keys = json.keys();
					while (keys.hasNext()) {
						String key = keys.next();
						map.put(key, json.get(key));
					}
					msg.what = 1;
					msg.obj = map;
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (beanClass == null) {
				msg.what = 200;
				msg.obj = result;
			} else {
				// If parsing gives null, what stays 0 and obj is null.
				msg.obj = JsonUtils.fromJsonOrNull(result, beanClass);
				if (msg.obj != null) {
					msg.what = 200;
				}
			}
		}
		handler.sendMessage(msg);
	}
}
