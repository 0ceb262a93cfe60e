package com.cyvovik.ui;

import android.webkit.JavascriptInterface;

final class WebOrderBridge {
	final Web web;

	private WebOrderBridge(Web webRef) {
		this.web = webRef;
	}

	WebOrderBridge(Web webRef, byte unused) {
		this(webRef);
	}

	/**
	 * JavaScript interface for handling order results.
	 * A successful flow order triggers a delayed flow data refresh.
	 */
	@JavascriptInterface
	public final void orderResults(String resultMessage) {
		// Only the exact "OrderFlowSuccess" string triggers a refresh. Each such call starts a new
		// thread.
		if ("OrderFlowSuccess".equals(resultMessage)) {
			new FlowRefreshThread(web, (byte) 0).start();
		}
	}
}
