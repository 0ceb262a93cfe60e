/*
 * Sends empty message 1 to web.mainHandler once a page reaches 100 percent progress. Every
 * progress value is also passed to the superclass.
 */
package com.cyvovik.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebProgressClient extends WebChromeClient {
	final Web web;

	WebProgressClient(Web webRef) {
		this.web = webRef;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			web.mainHandler.sendEmptyMessage(1);
		}
		super.onProgressChanged(view, newProgress);
	}
}
