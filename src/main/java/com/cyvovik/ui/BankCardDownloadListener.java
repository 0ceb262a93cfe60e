/*
 * Sends each download started in the recharge page to any app that handles ACTION_VIEW for the
 * link. Nothing is downloaded inside the app, and the user agent, mime type and length are
 * ignored.
 */
package com.cyvovik.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

final class BankCardDownloadListener implements DownloadListener {
	final RechargeBankCardActivity activity;

	BankCardDownloadListener(RechargeBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		// 充值页面中的下载链接交给系统浏览器下载
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
