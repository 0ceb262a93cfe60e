/*
 * Intercepts back-key presses on the web view to redirect certain portal pages instead of stepping
 * back through history. Returning true consumes the key, and false leaves it to normal handling.
 */
package com.cyvovik.ui;

import android.view.KeyEvent;
import android.view.View;

final class WebBackKeyListener implements View.OnKeyListener {
	final Web web;

	WebBackKeyListener(Web webRef) {
		this.web = webRef;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean hasProcessed = false;
		if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
			if (web.webView.canGoBack()) {
				String url = web.webView.getUrl();
				// Nothing happens on llgj.jsp or without back history. liu.jsp returns to
				// llgj.jsp, and a session whose loadUrl is llzn.jsp returns there from any other
				// page.
				if (url == null || !url.contains("llgj.jsp")) {
					if (url != null && url.indexOf("liu.jsp") >= 0) {
						web.webView.loadUrl("http://portal.example/llgj.jsp");
						hasProcessed = true;
					} else if (web.loadUrl != null
							&& web.loadUrl.contains("llzn.jsp")
							&& web.webView.getUrl() != null
							&& !web.webView.getUrl().contains("llzn.jsp")) {
						web.webView.loadUrl("http://portal.example/llzn.jsp");
						hasProcessed = true;
					}
				}
			}
		}
		return hasProcessed;
	}
}
