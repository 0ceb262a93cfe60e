/*
 * Sends form-encoded POST requests to a fixed set of app market endpoints and turns each JSON
 * reply into a bean through Gson. Every public method follows the same path: open a connection
 * with 5000 ms connect and read timeouts, replace an empty imei with "0", build the body, write
 * and close it, then read the reply only on status 200. When the phone number is non-empty it is
 * encrypted with DesUtil and sent first as msisdn, followed by imie; an empty number leaves both
 * keys out. Any exception is printed and the method returns null, and an opened connection is
 * disconnected in the finally block.
 */
package com.cyvovik.app;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvovik.util.Base64Codec;
import com.cyvovik.util.DesUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Holds only static request methods and constant addresses; nothing is shared between calls, so
 * each call creates its own Gson instance and opens and tears down its own connection.
 */
public class AppHttpURLConnection {
	/**
	 * Base address that every endpoint constant below is appended to, so changing it moves all
	 * requests at once.
	 */
	private static final String HTTP = "http://api.appmarket.example/";

	private static final String appBannerUrl = HTTP + "app/getBanner";
	/**
	 * Used by both getAppList and getDeepAppList; the second differs only by also sending app_type
	 * and appOrders.
	 */
	private static final String appStoreUrl = HTTP + "app/getAppDatas";
	/**
	 * Used by both getSearchResult and getSearchThink; the two requests differ only in the keys
	 * sent (search_app and pages versus app_name).
	 */
	private static final String appSearchUrl = HTTP + "app/getSearchDatas";
	private static final String appPushrUrl = HTTP + "app/getRecommend";
	private static final String appDetailUrl = HTTP + "app/getAppDetailDatas";
	private static final String appDetailPushUrl = HTTP+"app/getGuessYou";

	/**
	 * Requests banner data and returns null on any failure or non-200 status. Unlike the other
	 * methods, an empty mSISDN leaves the request body completely empty, because this request has
	 * no keys of its own.
	 */
	public static AppBannerBean getBanner(String mSISDN, String imei) {
		Gson g = new Gson();
		AppBannerBean info = null;
		HttpURLConnection conn = null;
		try {
			URL url = new URL(appBannerUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setReadTimeout(5000);
			conn.setConnectTimeout(5000);
			// getOutputStream connects if not yet connected, so an unreachable host fails here,
			// before any parameters are built, and the method returns null.
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

			if ("".equals(imei)) {//如果没有imei 就把imei设为0
				imei = "0";
			}
			StringBuffer sb = new StringBuffer();
			String params = "";
			// Only the exact empty string counts as having no number; a null mSISDN takes the else
			// branch and is passed to DesUtil.encrypt, and a null imei is likewise not replaced by
			// "0".
			if ("".equals(mSISDN)) {// 如果没有手机号，不发送参数
			} else {
				// Each key and value is URL-encoded on its own and joined with = and &. With an
				// empty imei the body becomes msisdn=<encrypted number>&imie=0. The encrypted text
				// is URL-encoded as well, so any reserved characters in it are escaped.
				sb.append(URLEncoder.encode("msisdn", "UTF-8")).append("=")
						.append(
								URLEncoder.encode(DesUtil.encrypt(mSISDN),
										"UTF-8")).append("&").append(
								URLEncoder.encode("imie", "UTF-8")).append("=")
						.append(URLEncoder.encode(imei, "UTF-8"));
				params = sb.toString();
			}
			
			// The body holds only URL-encoded text, which is ASCII, so getBytes with the platform
			// charset gives the same bytes as UTF-8 would.
			dos.write(params.getBytes());
			dos.flush();
			// Closing the stream ends the request body; getResponseCode below then waits for the
			// server's status line.
			dos.close();
			int responseCode = conn.getResponseCode();
			// Any status other than 200 skips parsing, so info stays null, the same result the
			// caller sees after an exception.
			if (responseCode == 200) {

				// The Content-Encoding header value, when present, is used as the charset name for
				// decoding. A name the platform does not support throws, and the catch turns that
				// into a null result.
				String encoding = conn.getContentEncoding();
				InputStream is = conn.getInputStream();
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				// Reads one byte at a time until read returns -1 at end of stream, buffering the
				// whole reply in memory before it is decoded.
				int c = is.read();
				while (c != -1) {
					bos.write(c);
					c = is.read();
				}
				byte[] reponseData = bos.toByteArray();
				bos.close();
				String str = null;
				if (encoding != null) {
					str = new String(reponseData, encoding);
				} else {
					// With no header, the platform default charset decodes the reply.
					str = new String(reponseData);
				}
				// The TypeToken gives Gson the target class; the JSON keys are matched to
				// AppBannerBean's fields, and a malformed body throws into the catch.
				Type type = new TypeToken<AppBannerBean>() {}.getType();
				info = g.fromJson(str, type);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				// Releases the connection whether the call succeeded, failed or got a non-200
				// status.
				conn.disconnect();
			}
		}

		return info;
	}

	/**
	 * 获取应用列表
	 * 
	 * @param mSISDN
	 *            手机号
	 * @param dataPage
	 *            数据页数
	 * @param parentType
	 *            分类标识
	 * @return
	 */
	public static AppBean getAppList(String mSISDN, String imei,
			String dataPage, String parentType) {
		Gson g = new Gson();
		AppBean appInfo = null;
		HttpURLConnection conn = null;
		try {
			URL url = new URL(appStoreUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			// Only this method sets a Charset request property; the body bytes are built the same
			// way as in the other methods.
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setReadTimeout(5000);
			conn.setConnectTimeout(5000);
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			if ("".equals(imei)) {
				imei = "0";
			}
			String params = "";
			StringBuffer sb = new StringBuffer();
			// Without a number the body holds just data_page and parent_type; for example,
			// dataPage "2" and parentType "5" give data_page=2&parent_type=5.
			if ("".equals(mSISDN)) {
				sb.append(URLEncoder.encode("data_page", "UTF-8")).append("=")
						.append(URLEncoder.encode(dataPage, "UTF-8")).append(
								"&").append(
								URLEncoder.encode("parent_type", "UTF-8"))
						.append("=").append(
								URLEncoder.encode(parentType, "UTF-8"));
				params = sb.toString();
			} else {
				// With a number, msisdn and imie come first and the same two keys follow, so an
				// empty imei yields msisdn=<encrypted>&imie=0&data_page=2&parent_type=5.
				sb.append(URLEncoder.encode("msisdn", "UTF-8")).append("=")
						.append(
								URLEncoder.encode(DesUtil.encrypt(mSISDN),
										"UTF-8")).append("&").append(
								URLEncoder.encode("imie", "UTF-8")).append("=")
						.append(URLEncoder.encode(imei, "UTF-8")).append("&")
						.append(URLEncoder.encode("data_page", "UTF-8"))
						.append("=").append(
								URLEncoder.encode(dataPage, "UTF-8")).append(
								"&").append(
								URLEncoder.encode("parent_type", "UTF-8"))
						.append("=").append(
								URLEncoder.encode(parentType, "UTF-8"));
				params = sb.toString();
			}
			dos.write(params.getBytes());

			dos.flush();
			dos.close();
			int responseCode = conn.getResponseCode();
			// Non-200 replies leave appInfo null.
			if (responseCode == 200) {

				String encoding = conn.getContentEncoding();
				InputStream is = conn.getInputStream();
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				int c = is.read();
				while (c != -1) {
					bos.write(c);
					c = is.read();
				}
				byte[] reponseData = bos.toByteArray();
				bos.close();
				String str = null;
				if (encoding != null) {
					str = new String(reponseData, encoding);
				} else {
					str = new String(reponseData);
				}
				Type type = new TypeToken<AppBean>() {}.getType();
				appInfo = g.fromJson(str, type);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		// Null means the connection failed, the status was not 200, or the body could not be
		// parsed; callers must check for it before use.
		return appInfo;
	}

	/**
	 * 
	 * @param mSISDN
	 *            手机号
	 * @param dataPage
	 *            数据页数
	 * @param parentType
	 *            分类标识
	 * @param appType
	 *            应用类型（编码后发送）
	 * @param appOrders
	 *            应用排序
	 * @return
	 */
	public static AppBean getDeepAppList(String mSISDN, String imei,
			String dataPage, String parentType, String appType, String appOrders) {
		Gson g = new Gson();
		AppBean appInfo = null;
		HttpURLConnection conn = null;
		try {
			// Posts to the same endpoint as getAppList; the extra app_type and appOrders keys are
			// what distinguish this request.
			URL url = new URL(appStoreUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setReadTimeout(5000);
			conn.setConnectTimeout(5000);
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			if ("".equals(imei)) {
				imei = "0";
			}
			String params = "";
			StringBuffer sb = new StringBuffer();
			if ("".equals(mSISDN)) {
				// appType is turned into bytes with the platform charset, Base64-encoded and then
				// URL-encoded, while appOrders is only URL-encoded. A null appType throws on
				// getBytes, which the catch turns into a null result.
				sb.append(URLEncoder.encode("data_page", "UTF-8")).append("=")
						.append(URLEncoder.encode(dataPage, "UTF-8")).append(
								"&").append(
								URLEncoder.encode("parent_type", "UTF-8"))
						.append("=").append(
								URLEncoder.encode(parentType, "UTF-8")).append(
								"&").append(
								URLEncoder.encode("app_type", "UTF-8")).append(
								"=").append(
								URLEncoder.encode(Base64Codec.encode(appType
										.getBytes()), "UTF-8")).append("&")
						.append(URLEncoder.encode("appOrders", "UTF-8"))
						.append("=").append(
								URLEncoder.encode(appOrders, "UTF-8"));
				params = sb.toString();
			} else {
				// The same four keys as the branch above, preceded by msisdn and imie, in that
				// fixed order.
				sb.append(URLEncoder.encode("msisdn", "UTF-8")).append("=")
						.append(
								URLEncoder.encode(DesUtil.encrypt(mSISDN),
										"UTF-8")).append("&").append(
								URLEncoder.encode("imie", "UTF-8")).append("=")
						.append(URLEncoder.encode(imei, "UTF-8")).append("&")
						.append(URLEncoder.encode("data_page", "UTF-8"))
						.append("=").append(
								URLEncoder.encode(dataPage, "UTF-8")).append(
								"&").append(
								URLEncoder.encode("parent_type", "UTF-8"))
						.append("=").append(
								URLEncoder.encode(parentType, "UTF-8")).append(
								"&").append(
								URLEncoder.encode("app_type", "UTF-8")).append(
								"=").append(
								URLEncoder.encode(Base64Codec.encode(appType
										.getBytes()), "UTF-8")).append("&")
						.append(URLEncoder.encode("appOrders", "UTF-8"))
						.append("=").append(
								URLEncoder.encode(appOrders, "UTF-8"));
				params = sb.toString();
			}
			dos.write(params.getBytes());

			dos.flush();
			dos.close();
			int responseCode = conn.getResponseCode();
			// As in the other methods, only a 200 reply is read and parsed.
			if (responseCode == 200) {

				String encoding = conn.getContentEncoding();
				InputStream is = conn.getInputStream();
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				int c = is.read();
				while (c != -1) {
					bos.write(c);
					c = is.read();
				}
				byte[] reponseData = bos.toByteArray();
				bos.close();
				String str = null;
				if (encoding != null) {
					str = new String(reponseData, encoding);
				} else {
					str = new String(reponseData);
				}
				Type type = new TypeToken<AppBean>() {}.getType();
				appInfo = g.fromJson(str, type);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		// Returns null on any failure, exactly as getAppList does.
		return appInfo;
	}

	/**
	 * 搜索应用
	 * 
	 * @param mSISDN
	 *            手机号
	 * @param searchApp
	 *            需要搜索的应用名称
	 * @param pages
	 *            要获取的页码
	 * @return
	 */
	public static AppBean getSearchResult(String mSISDN, String imei,
			String searchApp, String pages) {
		Gson g = new Gson();
		AppBean appInfo = null;
		HttpURLConnection conn = null;
		try {
			// Shares its URL with getSearchThink; this request is recognised by sending search_app
			// together with pages.
			URL url = new URL(appSearchUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setReadTimeout(5000);
			conn.setConnectTimeout(5000);
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			if ("".equals(imei)) {
				imei = "0";
			}
			String params = "";
			StringBuffer sb = new StringBuffer();
			if ("".equals(mSISDN)) {
				// The search text is Base64-encoded before URL-encoding, so non-ASCII input
				// travels as ASCII. Its bytes come from the platform default charset, so the
				// encoded value depends on the device's charset.
				sb.append(URLEncoder.encode("search_app", "UTF-8")).append("=")
						.append(
								URLEncoder.encode(Base64Codec.encode(searchApp
										.getBytes()), "UTF-8")).append("&")
						.append(URLEncoder.encode("pages", "UTF-8")).append(
								"=").append(URLEncoder.encode(pages, "UTF-8"));
				params = sb.toString();
			} else {
				// With a number the body reads
				// msisdn=<encrypted>&imie=<imei>&search_app=<encoded>&pages=<pages>.
				sb.append(URLEncoder.encode("msisdn", "UTF-8")).append("=")
						.append(
								URLEncoder.encode(DesUtil.encrypt(mSISDN),
										"UTF-8")).append("&").append(
								URLEncoder.encode("imie", "UTF-8")).append("=")
						.append(URLEncoder.encode(imei, "UTF-8")).append("&")
						.append(URLEncoder.encode("search_app", "UTF-8"))
						.append("=").append(
								URLEncoder.encode(Base64Codec.encode(searchApp
										.getBytes()), "UTF-8")).append("&")
						.append(URLEncoder.encode("pages", "UTF-8")).append(
								"=").append(URLEncoder.encode(pages, "UTF-8"));
				params = sb.toString();
			}
			dos.write(params.getBytes());

			dos.flush();
			dos.close();
			int responseCode = conn.getResponseCode();
			// A non-200 status leaves appInfo null, with no error printed.
			if (responseCode == 200) {

				String encoding = conn.getContentEncoding();
				InputStream is = conn.getInputStream();
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				int c = is.read();
				while (c != -1) {
					bos.write(c);
					c = is.read();
				}
				byte[] reponseData = bos.toByteArray();
				bos.close();
				String str = null;
				if (encoding != null) {
					str = new String(reponseData, encoding);
				} else {
					str = new String(reponseData);
				}
				Type type = new TypeToken<AppBean>() {}.getType();
				// Search results parse into the same AppBean type as the listing calls.
				appInfo = g.fromJson(str, type);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return appInfo;
	}

	/**
	 * 搜索联想
	 * 
	 * @param mSISDN
	 *            手机号
	 * @param appName
	 *            用户输入的搜索内容
	 * @return
	 */
	public static AppBean getSearchThink(String mSISDN, String imei,
			String appName) {
		Gson g = new Gson();
		AppBean appInfo = null;
		HttpURLConnection conn = null;
		try {
			// Same address as getSearchResult; sending only app_name, with no pages key, is what
			// marks this as the suggestion request.
			URL url = new URL(appSearchUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setReadTimeout(5000);
			conn.setConnectTimeout(5000);
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			if ("".equals(imei)) {
				imei = "0";
			}
			String params = "";
			StringBuffer sb = new StringBuffer();
			if ("".equals(mSISDN)) {
				// With an empty number the whole body is app_name=<encoded text>. The text is
				// first Base64-encoded from its platform-charset bytes, as in getSearchResult.
				sb.append(URLEncoder.encode("app_name", "UTF-8")).append("=")
						.append(
								URLEncoder.encode(Base64Codec.encode(appName
										.getBytes()), "UTF-8"));
				params = sb.toString();
			} else {
				// Keys appear in the order msisdn, imie, app_name.
				sb.append(URLEncoder.encode("msisdn", "UTF-8")).append("=")
						.append(
								URLEncoder.encode(DesUtil.encrypt(mSISDN),
										"UTF-8")).append("&").append(
								URLEncoder.encode("imie", "UTF-8")).append("=")
						.append(URLEncoder.encode(imei, "UTF-8")).append("&")
						.append(URLEncoder.encode("app_name", "UTF-8"))
						.append("=").append(
								URLEncoder.encode(Base64Codec.encode(appName
										.getBytes()), "UTF-8"));
				params = sb.toString();
			}
			dos.write(params.getBytes());

			dos.flush();
			dos.close();
			int responseCode = conn.getResponseCode();
			if (responseCode == 200) {

				String encoding = conn.getContentEncoding();
				InputStream is = conn.getInputStream();
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				int c = is.read();
				while (c != -1) {
					bos.write(c);
					c = is.read();
				}
				byte[] reponseData = bos.toByteArray();
				bos.close();
				String str = null;
				if (encoding != null) {
					str = new String(reponseData, encoding);
				} else {
					str = new String(reponseData);
				}
				Type type = new TypeToken<AppBean>() {}.getType();
				appInfo = g.fromJson(str, type);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		// Null signals any failure; otherwise the bean holds whatever the suggestion JSON filled
		// in.
		return appInfo;

	}

	/**
	 * 获取推荐应用列表
	 * 
	 * @param mSISDN
	 *            手机号 可不填
	 * @param page
	 *            页码
	 * @param num
	 *            每页显示数量
	 * @return
	 */
	public static AppBean getPushApp(String mSISDN, String imei, String page,
			String num) {
		Gson g = new Gson();
		AppBean appInfo = null;
		HttpURLConnection conn = null;
		try {
			// Posts to appPushrUrl; page and num are passed through as strings and are not checked
			// locally for being numeric.
			URL url = new URL(appPushrUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setReadTimeout(5000);
			conn.setConnectTimeout(5000);
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			if ("".equals(imei)) {
				imei = "0";
			}
			String params = "";
			StringBuffer sb = new StringBuffer();
			if ("".equals(mSISDN)) {
				// For example, page "1" and num "10" give the body page=1&num=10.
				sb.append(URLEncoder.encode("page", "UTF-8")).append("=")
						.append(URLEncoder.encode(page, "UTF-8")).append("&")
						.append(URLEncoder.encode("num", "UTF-8")).append("=")
						.append(URLEncoder.encode(num, "UTF-8"));
				params = sb.toString();
			} else {
				// With a number and an empty imei, the body becomes
				// msisdn=<encrypted>&imie=0&page=1&num=10.
				sb.append(URLEncoder.encode("msisdn", "UTF-8")).append("=")
						.append(
								URLEncoder.encode(DesUtil.encrypt(mSISDN),
										"UTF-8")).append("&").append(
								URLEncoder.encode("imie", "UTF-8")).append("=")
						.append(URLEncoder.encode(imei, "UTF-8")).append("&")
						.append(URLEncoder.encode("page", "UTF-8")).append("=")
						.append(URLEncoder.encode(page, "UTF-8")).append("&")
						.append(URLEncoder.encode("num", "UTF-8")).append("=")
						.append(URLEncoder.encode(num, "UTF-8"));
				params = sb.toString();
			}
			dos.write(params.getBytes());

			dos.flush();
			dos.close();
			int responseCode = conn.getResponseCode();
			// Only status 200 leads to parsing; any other status returns null.
			if (responseCode == 200) {

				String encoding = conn.getContentEncoding();
				InputStream is = conn.getInputStream();
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				int c = is.read();
				while (c != -1) {
					bos.write(c);
					c = is.read();
				}
				byte[] reponseData = bos.toByteArray();
				bos.close();
				String str = null;
				if (encoding != null) {
					str = new String(reponseData, encoding);
				} else {
					str = new String(reponseData);
				}
				Type type = new TypeToken<AppBean>() {}.getType();
				appInfo = g.fromJson(str, type);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return appInfo;
	}

	/**
	 * 
	 * @param mSISDN
	 *            手机号 可不填
	 * @param app_id
	 *            要获取的应用id
	 * @return
	 */
	public static AppDetailBean getAppDetail(String mSISDN, String imei,
			String app_id) {
		Gson g = new Gson();
		// The reply parses into AppDetailBean, unlike every other method here, which returns
		// AppBean or AppBannerBean.
		AppDetailBean appInfo = null;
		HttpURLConnection conn = null;
		try {
			URL url = new URL(appDetailUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setReadTimeout(5000);
			conn.setConnectTimeout(5000);
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

			if ("".equals(imei)) {
				imei = "0";
			}
			String params = "";
			StringBuffer sb = new StringBuffer();
			if ("".equals(mSISDN)) {
				// app_id is sent only URL-encoded here, whereas getAppDetailPush Base64-encodes
				// the same kind of value before sending it.
				sb.append(URLEncoder.encode("app_id", "UTF-8")).append("=")
						.append(URLEncoder.encode(app_id, "UTF-8"));
				params = sb.toString();
			} else {
				sb.append(URLEncoder.encode("msisdn", "UTF-8")).append("=")
						.append(
								URLEncoder.encode(DesUtil.encrypt(mSISDN),
										"UTF-8")).append("&").append(
								URLEncoder.encode("imie", "UTF-8")).append("=")
						.append(URLEncoder.encode(imei, "UTF-8")).append("&")
						.append(URLEncoder.encode("app_id", "UTF-8")).append(
								"=").append(URLEncoder.encode(app_id, "UTF-8"));
				params = sb.toString();
			}
			dos.write(params.getBytes());

			dos.flush();
			dos.close();
			int responseCode = conn.getResponseCode();
			if (responseCode == 200) {

				String encoding = conn.getContentEncoding();
				InputStream is = conn.getInputStream();
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				int c = is.read();
				while (c != -1) {
					bos.write(c);
					c = is.read();
				}
				byte[] reponseData = bos.toByteArray();
				bos.close();
				String str = null;
				if (encoding != null) {
					str = new String(reponseData, encoding);
				} else {
					str = new String(reponseData);
				}
				// The TypeToken targets AppDetailBean, so the JSON keys must match that class's
				// fields.
				Type type = new TypeToken<AppDetailBean>() {}.getType();
				appInfo = g.fromJson(str, type);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		// Null is returned on connection failure, a non-200 status or an unparsable body.
		return appInfo;
	}

	/**
	 * 详情页面猜你喜欢
	 * 
	 * @param mSISDN
	 * @param app_id
	 *            作为 app_types 编码后发送
	 * @return
	 */
	public static AppBean getAppDetailPush(String mSISDN, String imei,
			String app_id) {
		Gson g = new Gson();
		AppBean appInfo = null;
		HttpURLConnection conn = null;
		try {
			URL url = new URL(appDetailPushUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setReadTimeout(5000);
			conn.setConnectTimeout(5000);
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

			if ("".equals(imei)) {
				imei = "0";
			}
			String params = "";
			StringBuffer sb = new StringBuffer();
			if ("".equals(mSISDN)) {
				// The app id is sent under the key app_types, Base64-encoded from its
				// platform-charset bytes and then URL-encoded.
				sb.append(URLEncoder.encode("app_types", "UTF-8")).append("=")
						.append(URLEncoder.encode(Base64Codec.encode(app_id.getBytes()), "UTF-8"));
				params = sb.toString();
			} else {
				// With a number, msisdn and imie come before app_types, matching the key order
				// used by every other method.
				sb.append(URLEncoder.encode("msisdn", "UTF-8")).append("=")
						.append(
								URLEncoder.encode(DesUtil.encrypt(mSISDN),
										"UTF-8")).append("&").append(
								URLEncoder.encode("imie", "UTF-8")).append("=")
						.append(URLEncoder.encode(imei, "UTF-8")).append("&")
						.append(URLEncoder.encode("app_types", "UTF-8")).append(
								"=").append(URLEncoder.encode(Base64Codec.encode(app_id.getBytes()), "UTF-8"));
				params = sb.toString();
			}
			dos.write(params.getBytes());

			dos.flush();
			dos.close();
			int responseCode = conn.getResponseCode();
			if (responseCode == 200) {

				String encoding = conn.getContentEncoding();
				InputStream is = conn.getInputStream();
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				int c = is.read();
				while (c != -1) {
					bos.write(c);
					c = is.read();
				}
				byte[] reponseData = bos.toByteArray();
				bos.close();
				String str = null;
				if (encoding != null) {
					str = new String(reponseData, encoding);
				} else {
					str = new String(reponseData);
				}
				Type type = new TypeToken<AppBean>() {}.getType();
				// The reply parses into AppBean, so these suggestions share the listing type
				// rather than the detail type.
				appInfo = g.fromJson(str, type);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		// As in every method here, null means the request or parsing failed.
		return appInfo;
	}

}
