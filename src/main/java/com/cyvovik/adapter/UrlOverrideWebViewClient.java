/*
 * Loads each requested URL inside the same WebView and returns true to mark the request as handled
 * there.
 */
package com.cyvovik.adapter;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 流量商超详情WEBVIEW跳转链接
 */
final class UrlOverrideWebViewClient extends WebViewClient {
	final ListViewSoleAdapter adapter;

	UrlOverrideWebViewClient(ListViewSoleAdapter listViewSoleAdapter) {
		this.adapter = listViewSoleAdapter;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view,
			String url) {
		view.loadUrl(url);
		return true;
	}
}
