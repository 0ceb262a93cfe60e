/*
 * Sends one HTTP request on its own thread and throws the result away. It skips the request
 * entirely when the app reports no network. It reuses AsyncThreadForHttp.request, so GET is chosen
 * only for type 2.
 */
package com.http.api.ponshine.thread;

import java.util.HashMap;

import com.cyvovik.gprspush.AppContext;

/**
 * 不需要结果的异步HTTP请求线程（如点击日志）：type为1时POST，为2时GET，没有网络时不发送。
 */
public class AsyncThreadForHttpNR extends Thread {
	private final String url;
	private final HashMap<String, String> params;
	private final int type;
	private final AppContext appContext;
	private final int soTime;
	private final int coTime;

	public AsyncThreadForHttpNR(String url, HashMap<String, String> params,
			int type, AppContext appContext, Class<?> beanClass, int soTime,
			int coTime) {
		this.url = url;
		this.params = params;
		this.type = type;
		this.appContext = appContext;
		this.soTime = soTime;
		this.coTime = coTime;
	}

	@Override
	public void run() {
		if (appContext.isNetworkConnected()) {
			AsyncThreadForHttp.request(url, params, type, soTime, coTime);
		}
	}
}
