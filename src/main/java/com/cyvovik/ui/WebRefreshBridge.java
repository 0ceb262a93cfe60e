package com.cyvovik.ui;

import android.webkit.JavascriptInterface;

final class WebRefreshBridge {
	final Web web;

	WebRefreshBridge(Web webRef) {
		this.web = webRef;
	}

	/**
	 * JavaScript interface for controlling refresh of a page.
	 * Use 'openRefresh' to enable, 'closeRefresh' to disable.
	 */
	@JavascriptInterface
	public final void controlRefresh(String pageId, String action) {
		// Any other action, including an empty one, does nothing. pageId is passed through
		// unchecked.
		if (!"".equals(action)) {
			if ("openRefresh".equals(action)) {
				Web.showRefreshDialog(web, pageId, true);
			} else if ("closeRefresh".equals(action)) {
				Web.showRefreshDialog(web, pageId, false);
			}
		}
	}
}
