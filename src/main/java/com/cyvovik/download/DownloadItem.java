/*
 * Row view that only stores the download id it is bound to, set by whatever code fills the list
 * row.
 */
package com.cyvovik.download;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 下载列表的一行（app_download_list_item 的根视图），记着它显示的下载 id。
 */
public class DownloadItem extends RelativeLayout {
	/**
	 * -1 means no download has been bound yet.
	 */
	private long downloadId = -1;

	public DownloadItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDownloadId(long downloadId) {
		this.downloadId = downloadId;
	}
}
