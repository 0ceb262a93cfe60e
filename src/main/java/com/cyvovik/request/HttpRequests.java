/*
 * Builds request parameters for the app server and passes each request to a new background thread.
 * Every method returns at once, and results arrive later on the given Handler. Most parameter sets
 * carry the encrypted number, the token stored under cyvovik_Token, the client type and the fixed
 * channel id. The broadband calls use short keys plus a truncated timestamp and a signature built
 * from it. An encryption failure is thrown as ServiceException.
 */
package com.cyvovik.request;

import android.os.Handler;

import com.cyvovik.gprspush.AppContext;
import com.cyvovik.model.URLs;
import com.cyvovik.util.DesUtil;
import com.cyvovik.util.Md5Digest;
import com.cyvovik.util.PrefsHelper;
import com.cyvovik.util.ServiceException;

import com.http.api.ponshine.thread.AsyncThreadForHttp;

import org.json.JSONObject;

import java.util.Date;
import java.util.HashMap;

/**
 * 应用服务器请求
 */
public class HttpRequests {

	/**
	 * 在新线程中把 params 以 JSON 提交到 url，结果交给 handler。
	 * type 为 1：what 同 AsyncThreadForHttp（2 没有网络；200 时 obj 为按 beanClass 解析的对象；0 请求失败或应答无法解析）；
	 * type 为 2：what 为 1 时 obj 为应答 JSON 各字段的 HashMap，没有网络、请求失败或应答无法解析时 what 为 0。
	 */
	public static void postJson(AppContext appContext, String url, JSONObject params, Handler handler,
			Class<?> beanClass, int type) throws ServiceException {
		// JsonPostThread adds identity fields to this same params object before posting it.
		new JsonPostThread(appContext, url, params, handler, beanClass, type).start();
	}

	/**
	 * 登录请求（sms）。type为login时用号码和短信验证码登录，为install时上报首次安装；
	 * attended为登录方式（manually手动，gprs自动）。结果交给handler（同AsyncThreadForHttp）。
	 */
	public static void requestLogin(String type, String msisdn, long time, String version,
			String attended, String deviceId, AppContext appContext, String code, Handler handler,
			Class<?> beanClass) throws ServiceException {
		// Only msisdn is encrypted. The other caller values go into the map as given, including
		// any null.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("so", "t");
		params.put("type", type);
		params.put("msisdn", encrypt(msisdn));
		params.put("time", String.valueOf(time));
		params.put("version", version);
		params.put("attended", attended);
		params.put("androidid", deviceId);
		params.put("code", code);
		params.put("ct", "android");
		params.put("channelId", "1010004");
		new AsyncThreadForHttp(handler, URLs.SMS_LOGIN, params, 1, appContext, beanClass, 25000, 25000)
				.start();
	}

	/** 首页头部流量剩余（userMeal）：结果交给handler（同AsyncThreadForHttp，200时obj为应答内容） */
	public static void requestHomeHeader(String msisdn, AppContext appContext, Handler handler) throws ServiceException {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("so", "t");
		params.put("msisdn", encrypt(msisdn));
		// A missing token is sent as an empty string rather than left out.
		params.put("stoken", PrefsHelper.getString(appContext, "cyvovik_Token", ""));
		params.put("version", appContext.getAppVersionName());
		params.put("ct", "android");
		params.put("channelId", "1010004");
		new AsyncThreadForHttp(handler, URLs.HOME_HEADER, params, 1, appContext, null, 5000, 5000).start();
	}

	/** 查询宽带账号及提速产品（kdts/getAcct），userId、userToken为宽带出口的IP和端口 */
	public static void requestBroadband(AppContext appContext, Handler handler, Class<?> beanClass,
			String userId, String userToken) throws ServiceException {
		new AsyncThreadForHttp(handler, URLs.BROADBAND, broadbandParams(appContext, userId, userToken), 1,
				appContext, beanClass, 20000, 30000).start();
	}

	/** 开启宽带提速产品（kdts/start） */
	public static void requestStartBroadband(String account, String productId, AppContext appContext,
			Handler handler, Class<?> beanClass, String userId, String userToken) throws ServiceException {
		// Starts from the same signed base set as requestBroadband and adds the encrypted account
		// and the product id. The signature covers only the timestamp, so these added fields are
		// not part of it.
		HashMap<String, String> params = broadbandParams(appContext, userId, userToken);
		params.put("ac", encrypt(account));
		params.put("pro", productId);
		new AsyncThreadForHttp(handler, URLs.STARTBROADBAND, params, 1, appContext, beanClass, 20000, 30000)
				.start();
	}

	/** 订购流量包（newjybServlet）的参数：productId为产品指令ID，actType为业务类型 */
	public static HashMap<String, String> buildProductParams(AppContext appContext, String productId,
			String actType) throws ServiceException {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("so", "t");
		params.put("msisdn", encrypt(appContext.getUserMobile()));
		params.put("stoken", PrefsHelper.getString(appContext, "cyvovik_Token", ""));
		params.put("ct", "android");
		params.put("channelId", "1010004");
		params.put("productId", productId);
		params.put("actType", actType);
		return params;
	}

	private static HashMap<String, String> broadbandParams(AppContext appContext, String userId,
			String userToken) {
		// Keeps the first 9 digits of the millisecond clock, which counts in units of 10,000 ms.
		// For example, 1700000000000 gives "170000000", so the value stays the same for 10 seconds
		// at a time.
		String timestamp = String.valueOf(new Date().getTime()).substring(0, 9);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("m", encrypt(appContext.getUserMobile()));
		params.put("ct", "android");
		params.put("t", timestamp);
		params.put("v", appContext.getAppVersionName());
		params.put("ci", "1010004");
		params.put("ui", encrypt(userId));
		params.put("up", userToken);
		params.put("i", appContext.getDeviceIdentifier());
		// The signature is the upper-cased MD5 digest of a fixed prefix plus the same timestamp
		// sent as t, so the server can recompute it.
		params.put("s", new Md5Digest().digest("YOUR_SIGN_SALT" + timestamp).toUpperCase());
		return params;
	}

	/**
	 * Turns any encryption failure into ServiceException and drops the original cause. Because
	 * this method declares no throws clause, ServiceException must be unchecked.
	 */
	private static String encrypt(String text) {
		try {
			return DesUtil.encrypt(text);
		} catch (Exception e) {
			throw new ServiceException();
		}
	}
}
