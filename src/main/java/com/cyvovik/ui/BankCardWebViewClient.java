/*
 * Keeps navigation inside the WebView: each requested URL is loaded into the same view, and
 * returning true stops the default handling.
 */
package com.cyvovik.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BankCardWebViewClient extends WebViewClient{

		final RechargeBankCardActivity activity;

		BankCardWebViewClient(RechargeBankCardActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
    }
