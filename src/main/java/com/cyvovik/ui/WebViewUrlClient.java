/*
 * Keeps every navigation inside the web view and adds Web's load headers for the family, flowShare
 * and sole API paths.
 */
package com.cyvovik.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvovik.model.URLs;

final class WebViewUrlClient extends WebViewClient {
	final Web web;
	WebViewUrlClient(Web webRef) {
		this.web = webRef;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
		if (isApiUrl(url, "family")
				|| isApiUrl(url, "flowShare")
				|| isApiUrl(url, "sole")) {
			webView.loadUrl(url, web.buildLoadHeaders());
		} else {
			webView.loadUrl(url);
		}
		// Returning true tells WebView the app has handled the URL itself.
		return true;
	}

	/**
	 * Matches when url starts with URL_API_HOST plus path, or when an http or https scheme in any
	 * letter case is followed by "://" and then that prefix. A null url never matches.
	 */
	private static boolean isApiUrl(String url, String path) {
		String target = URLs.URL_API_HOST + path;
		if (url == null) {
			return false;
		}
		if (url.startsWith(target)) {
			return true;
		}
		int schemeEnd = url.indexOf("://");
		if (schemeEnd < 0) {
			return false;
		}
		String scheme = url.substring(0, schemeEnd);
		return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
				&& url.startsWith(target, schemeEnd + 3);
	}
}
