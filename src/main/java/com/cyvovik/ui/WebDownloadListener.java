/*
 * Passes each WebView download to any app that handles ACTION_VIEW for the URL, launched from the
 * Web activity; every other download argument is ignored.
 */
package com.cyvovik.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

final class WebDownloadListener implements DownloadListener {
	final Web web;

	WebDownloadListener(Web webRef) {
		this.web = webRef;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		// 页面中的下载链接交给系统浏览器下载
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		web.startActivity(intent);
	}
}
