/*
 * Runs one HTTP request on its own thread and reports the outcome to a Handler as a Message whose
 * what and obj carry the result. run checks connectivity first, then calls the static request
 * helper, which picks GET or POST, and parses a 200 body with JsonUtils only when a bean class was
 * given. AsyncThreadForHttpNR calls the same static request helper, so both threads choose the
 * method by the same rule.
 */
package com.http.api.ponshine.thread;

import java.util.HashMap;

import android.os.Handler;
import android.os.Message;

import com.cyvovik.gprspush.AppContext;
import com.cyvovik.util.JsonUtils;
import com.http.api.ponshine.http.AsyncHttpURLConnection;
import com.http.api.ponshine.info.HttpInfo;

/**
 * 异步HTTP请求线程：type为1时POST，为2时GET，结果交给handler。
 * what为2：没有网络；为200：obj是按beanClass解析的对象（beanClass为null时是响应内容）；
 * 为0：响应无法解析；其他为响应状态码（连接失败或超时为500），obj是响应内容。
 */
public class AsyncThreadForHttp extends Thread {
	private final Handler handler;
	private final String url;
	private final HashMap<String, String> params;
	private final int type;
	private final AppContext appContext;
	private final Class<?> beanClass;
	private final int soTime;
	private final int coTime;

	public AsyncThreadForHttp(Handler handler, String url,
			HashMap<String, String> params, int type, AppContext appContext,
			Class<?> beanClass, int soTime, int coTime) {
		this.handler = handler;
		this.url = url;
		this.params = params;
		this.type = type;
		this.appContext = appContext;
		this.beanClass = beanClass;
		this.soTime = soTime;
		this.coTime = coTime;
	}

	@Override
	public void run() {
		// Message.obtain takes a pooled message, and each path below sends it once: the no-network
		// return and the final send.
		Message msg = Message.obtain();
		if (!appContext.isNetworkConnected()) {
			msg.what = 2;
			handler.sendMessage(msg);
			return;
		}
		HttpInfo info = request(url, params, type, soTime, coTime);
		msg.what = info.getRequestCode();
		msg.obj = info.getRequestStr();
		// Only a 200 with a bean class is parsed, so any other code passes the raw body through
		// unchanged. A caller may treat obj as a bean only when what is 200 and a class was
		// supplied.
		if (msg.what == 200 && beanClass != null) {
			msg.obj = JsonUtils.fromJsonOrNull(info.getRequestStr(), beanClass);
			if (msg.obj == null) {
				msg.what = 0;
			}
		}
		handler.sendMessage(msg);
	}

	static HttpInfo request(String url, HashMap<String, String> params,
			int type, int soTime, int coTime) {
		// Any type other than 2, not only 1, falls through to POST.
		if (type == 2) {
			return AsyncHttpURLConnection.httpGet(url, params, soTime, coTime);
		}
		return AsyncHttpURLConnection.httpPost(url, params, soTime, coTime);
	}
}
