/*
 * On what 1, a non-empty URL in obj is loaded into the web view, except for one JavaScript string
 * that finishes the Web activity instead.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;

final class WebUrlHandler extends Handler {
	final Web web;

	WebUrlHandler(Web webPage) {
		this.web = webPage;
	}

	@Override
	public final void handleMessage(Message msg) {
		// obj must not be null for any what value, because toString runs before the switch.
		String strUrl = msg.obj.toString();
		switch (msg.what) {
		case 1:
			if (!"".equals(strUrl)) {
				if ("javascript:colseSoleCurrentWindow()".equals(strUrl)) {
					web.finish();
				} else {
					web.webView.loadUrl(strUrl);
				}
			}
			break;
		}
	}
}
