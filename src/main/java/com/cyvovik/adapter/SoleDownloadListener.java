/*
 * Hands a WebView download request to whatever app handles ACTION_VIEW for the URL, starting it
 * through the owning adapter's context.
 */
package com.cyvovik.adapter;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * 单品详情页面中的下载链接交给系统浏览器下载。
 */
final class SoleDownloadListener implements DownloadListener {
	final ListViewSoleAdapter adapter;

	SoleDownloadListener(ListViewSoleAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		// Only the URL is passed on; user agent, content disposition, MIME type and length are not
		// forwarded, so the receiving app fetches the URL itself.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK is needed because the adapter's context may not be an Activity, and starting an
		// activity from a non-Activity context requires this flag.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		adapter.context.startActivity(intent);
	}
}
