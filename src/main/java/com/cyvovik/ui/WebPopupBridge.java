/*
 * JavaScript bridge that receives a popup description packed into one string, stores its fields on
 * Web, and shows a confirm dialog whose result goes to web.refreshHandler.
 */
package com.cyvovik.ui;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.cyvovik.util.DialogUtils;

public final class WebPopupBridge {
	final Web web;
	private WebView webView;

	public WebPopupBridge(Web webRef, WebView wv) {
		this.web = webRef;
		this.webView = wv;
	}

	@JavascriptInterface
	public final void alertPopup(String popupData) {
		if (!"".equals(popupData)) {
			// Parts split on "__" are message, title, flag, ok text, cancel text, ok method and ok
			// arguments. Fewer than seven parts throw at the first missing index, and only exactly
			// seven show the dialog.
			String[] parts = popupData.split("__");
			web.popupMessage = parts[0];
			web.popupTitle = parts[1];
			web.popupOkText = parts[3];
			web.popupCancelText = parts[4];
			web.popupOkMethod = parts[5];
			web.popupOkArguments = parts[6];
			web.popupFlag = Integer.parseInt(parts[2]);
			if (parts.length == 7) {
				DialogUtils.showConfirmDialog(parts[0], parts[1], web, Integer.parseInt(parts[2]),
						parts[3], parts[4], parts[5], parts[6], web.refreshHandler);
			}
		}
	}
}
