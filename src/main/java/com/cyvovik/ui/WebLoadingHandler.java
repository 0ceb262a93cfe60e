/*
 * Drives Web's loading indicator and navigation buttons. What 0 shows the loading progress. What 1
 * hides it and marks the back and forward buttons pressed and focusable only when the web view can
 * move in that direction.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;

final class WebLoadingHandler extends Handler {
	final Web web;

	WebLoadingHandler(Web webRef) {
		this.web = webRef;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Messages are skipped while the handling thread is flagged as interrupted, but they are
		// still passed to super.
		if (!Thread.currentThread().isInterrupted()) {
			switch (msg.what) {
				case 0:
					web.showProgress(true, "正在加载中...");
					break;
				case 1:
					web.showProgress(false, "");
					if (web.webView.canGoBack()) {
						web.webGobackButton.setPressed(true);
						web.webGobackButton.setFocusable(true);
					} else {
						web.webGobackButton.setPressed(false);
						web.webGobackButton.setFocusable(false);
					}
					if (web.webView.canGoForward()) {
						web.goonButton.setFocusable(true);
						web.goonButton.setPressed(true);
					} else {
						web.goonButton.setFocusable(false);
						web.goonButton.setPressed(false);
					}
					break;
			}
		}
		super.handleMessage(msg);
	}
}
