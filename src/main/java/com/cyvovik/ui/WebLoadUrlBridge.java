package com.cyvovik.ui;

import android.webkit.JavascriptInterface;

final class WebLoadUrlBridge {
	final Web web;

	private WebLoadUrlBridge(Web webRef) {
		this.web = webRef;
	}

	/**
	 * The byte parameter only tells this constructor apart from the private one.
	 */
	WebLoadUrlBridge(Web webRef, byte unused) {
		this(webRef);
	}

	@JavascriptInterface
	public final void controlLoadUrl(String targetUrl) {
		// Empty input stores "". Null input stores null.
		if (!"".equals(targetUrl)) {
			web.fallbackUrl = targetUrl;
		} else {
			web.fallbackUrl = "";
		}
	}
}
