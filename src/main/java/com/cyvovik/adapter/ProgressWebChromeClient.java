/*
 * Passes progress changes straight to the default WebChromeClient handling and holds the
 * ListViewSoleAdapter it was created for.
 */
package com.cyvovik.adapter;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 流量商超详情WEBVIEW进度条监听
 */
final class ProgressWebChromeClient extends WebChromeClient {
	final ListViewSoleAdapter adapter;

	ProgressWebChromeClient(ListViewSoleAdapter listViewSoleAdapter) {
		this.adapter = listViewSoleAdapter;
	}
	@Override
	public final void onProgressChanged(WebView view,
			int progress) {
		super.onProgressChanged(view, progress);
	}
}
