/*
 * JavaScript bridge that lets a page set web.fallbackUrl. An empty string stores empty, and a null
 * value is stored as is.
 */
package com.cyvovik.ui;

import android.webkit.JavascriptInterface;

final class WebLoadUrlBridge {
	final Web web;

	WebLoadUrlBridge(Web webRef) {
		this.web = webRef;
	}

	@JavascriptInterface
	public final void controlLoadUrl(String targetUrl) {
		if (!"".equals(targetUrl)) {
			web.fallbackUrl = targetUrl;
		} else {
			web.fallbackUrl = "";
		}
	}
}
