/*
 * JavaScript bridge that stores a non-empty callback name as web.jsCallbackName and then calls
 * web.click().
 */
package com.cyvovik.ui;

import android.webkit.JavascriptInterface;

public final class WebAddressBookBridge {
	final Web web;

	public WebAddressBookBridge(Web webRef) {
		this.web = webRef;
	}

	@JavascriptInterface
	public final void addressBook(String contactCallback) {
		if (!"".equals(contactCallback)) {
			web.jsCallbackName = contactCallback;
			web.click();
		}
	}
}
