/*
 * Static helpers issue one HTTP request each and return its status code and body as an HttpInfo,
 * with the body left empty unless the status is 200. course_post sends the map as a UTF-8 form
 * through Apache's DefaultHttpClient, creating the client inside the try. httpGet and httpPost use
 * HttpURLConnection with read and connect timeouts from the caller and prefix the parameters with
 * 1=1. On a caught exception those two report 500 with an empty body, while course_post returns
 * the code it had reached, or 0.
 */
package com.http.api.ponshine.http;

import android.util.Log;

import com.http.api.ponshine.info.HttpInfo;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class AsyncHttpURLConnection {

	public static HttpInfo course_post(String url,
			HashMap<String, String> paramsMap) {
		HttpPost hp = null;
		HttpResponse httpResponse = null;
		HttpEntity httpEntity = null;
		String responseStr = "";
		StringBuffer paramStr = new StringBuffer();
		int responseCode = 0;
		hp = new HttpPost(url);
		DefaultHttpClient client = null;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// A null paramsMap or null value fails here, outside the try, so the NullPointerException
		// propagates to the caller.
		for (String key : paramsMap.keySet()) {
			String value = paramsMap.get(key).toString();
			nvps.add(new BasicNameValuePair(key, value));
			paramStr.append(key + "=" + value);
		}
		try {
			// If building this entity throws, client is still null, which is why the finally block
			// checks it before shutting down.
			HttpEntity entity2 = new UrlEncodedFormEntity(nvps, "UTF-8");
			hp.setEntity(entity2);
			client = new DefaultHttpClient();
			httpResponse = client.execute(hp);
			responseCode = httpResponse.getStatusLine().getStatusCode();
			if (responseCode == 200) {
				httpEntity = httpResponse.getEntity();
				// A 200 whose body fails to parse still returns 200, with the body left as ''.
				responseStr = EntityUtils.toString(httpEntity, "UTF-8");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (client != null) {
				// Shutting down the per-call connection manager releases the connections this
				// client opened.
				client.getConnectionManager().shutdown();
			}
		}
		return new HttpInfo(responseCode, responseStr);
	}

	public static HttpInfo httpGet(String RequestURL,
			HashMap<String, String> paramsMap, int soTime, int coTime) {
		String responseContent = "";
		StringBuffer sb = new StringBuffer();
		StringBuffer params = new StringBuffer();
		HttpURLConnection con = null;
		int responseCode = 0;
		if (!RequestURL.contains("msisdn.jsp")) {
			params.append(RequestURL + "?1=1");
		}
		else {
			params.append(RequestURL);
		}
		URL url;
		try {
			if (paramsMap != null) {
				for (String key : paramsMap.keySet()) {
					String value = paramsMap.get(key).toString();
					// Keys are appended unencoded; only values pass through URLEncoder.
					params.append("&" + key + "="
							+ URLEncoder.encode(value, "UTF-8"));
				}
			}
			Log.e("getUrl", RequestURL);
			url = new URL(params.toString());// 创建URL对象
			con = (HttpURLConnection) url.openConnection();// 生成HttpURLConnection对象
			// soTime is the read timeout and coTime the connect timeout, both in milliseconds,
			// with 0 meaning no limit.
			con.setReadTimeout(soTime);
			con.setConnectTimeout(coTime);
			con.setRequestMethod("GET");// 设置HttpURLConnection方法为GET请求
			con.connect();// 建立连接
			responseCode = con.getResponseCode();//返回状态访问
			if (responseCode == HttpURLConnection.HTTP_OK) {
				BufferedReader buff = new BufferedReader(new InputStreamReader(
						con.getInputStream()));
				String tempStr = "";
				// Lines are concatenated without separators, so line breaks in the body are lost.
				while ((tempStr = buff.readLine()) != null) {
					sb.append(tempStr);
				}
				buff.close();
				responseContent = sb.toString();// 返回响应体的内容
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Every exception, timeouts included, maps to 500 and an empty body, so callers cannot
			// tell it apart from a real server 500.
			responseCode = 500;
			responseContent = "";
			Log.e("AsyncWebHttpURLConnection", "httpGet抛出异常，可能超时哦");
		} finally {
			if (con != null) {
				// 释放资源
				con.disconnect();// 断开连接
			}
		}
		return new HttpInfo(responseCode, responseContent);// 返回封装了响应体的内容
	}

	public static HttpInfo httpPost(String RequestURL,
			HashMap<String, String> paramsMap, int soTime, int coTime) {
		String responseStr = "";
		StringBuffer sb = new StringBuffer();
		StringBuffer params = new StringBuffer();
		HttpURLConnection con = null;
		URL mURL;
		int responseCode = 0;
		try {
			// The body opens with 1=1 and each encoded pair follows as &key=value, so {a: 'x y'}
			// is sent as 1=1&a=x+y.
			params.append(URLEncoder.encode("1", "UTF-8") + "="
					+ URLEncoder.encode("1", "UTF-8"));
			// A null paramsMap throws inside the try and is reported as 500, whereas httpGet
			// accepts null.
			for (String key : paramsMap.keySet()) {
				String value = paramsMap.get(key).toString();
				params.append("&" + URLEncoder.encode(key, "UTF-8") + "="
						+ URLEncoder.encode(value, "UTF-8"));
			}
			mURL = new URL(RequestURL);
			con = (HttpURLConnection) mURL.openConnection();
			con.setReadTimeout(soTime);
			con.setConnectTimeout(coTime);
			con.setDoOutput(true);
			con.setDoInput(true);
			con.setRequestMethod("POST");

			DataOutputStream os = new DataOutputStream(con.getOutputStream());
			// The platform charset used by getBytes() has no effect, since the encoded string is
			// pure ASCII.
			os.write(params.toString().getBytes());
			os.flush();
			os.close();

			responseCode = con.getResponseCode();
			// 判断请求是否成功
			if (responseCode == HttpURLConnection.HTTP_OK) {
				BufferedReader br = new BufferedReader(new InputStreamReader(
						con.getInputStream()));
				String temp;
				while ((temp = br.readLine()) != null) {
					sb.append(temp);
				}
			}
			// When the status is not 200, sb was never filled and the returned body is ''.
			responseStr = sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			responseCode = 500;
			responseStr = "";
			Log.e("AsyncWebHttpURLConnection", "httpPost抛出异常，可能超时哦");
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
		return new HttpInfo(responseCode, responseStr);
	}

}
