/*
 * Sends a JSON object as a UTF-8 POST body and reads the whole reply as a UTF-8 string, blocking
 * the calling thread for up to the five-second connect and read timeouts. A status other than 200
 * and every exception both return the empty string, so callers cannot tell an empty reply from a
 * failure.
 */
package com.cyvovik.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import com.cyvovik.gprspush.AppContext;

/**
 * 以JSON提交数据的同步请求，在调用线程中执行
 */
public final class HttpHelper {

	/** 把json作为请求体POST到url，返回响应内容；请求失败或响应不是200时返回"" */
	public static String postJson(AppContext appContext, String url, JSONObject json) {
		HttpURLConnection con = null;
		try {
			con = (HttpURLConnection) new URL(url).openConnection();
			con.setConnectTimeout(5000);
			con.setReadTimeout(5000);
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
			OutputStream os = con.getOutputStream();
			os.write(json.toString().getBytes("UTF-8"));
			os.close();
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			InputStream in = con.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			// The finally block runs on every path, including the early return for a status other
			// than 200, so the connection is always disconnected.
			if (con != null) {
				con.disconnect();
			}
		}
	}
}
