/*
 * Builder for enqueue: holds the source URI, the destination file and a title, which enqueue
 * copies into a new row.
 */
package com.cyvovik.download;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * 一个下载请求：下载地址、保存位置和显示的标题，交给 DownloadManager.enqueue 后存为一条下载记录。
 */
public class DownloadRequest {
	final Uri uri;
	File destination;
	String title = "";

	public DownloadRequest(Uri uri) {
		this.uri = uri;
	}

	/**
	 * 保存到外部存储的公共目录 dirType 下的 subPath；subPath 为目录（以 / 结尾）时用下载地址的文件名。
	 */
	public DownloadRequest setDestinationInExternalPublicDir(String dirType, String subPath) {
		// Example: subPath "apps/" with a URI ending in "game.apk" saves to <public
		// dir>/apps/game.apk, while "apps/a.apk" is used as given.
		destination = new File(Environment.getExternalStoragePublicDirectory(dirType),
				subPath.endsWith("/") ? subPath + uri.getLastPathSegment() : subPath);
		return this;
	}

	public DownloadRequest setTitle(CharSequence title) {
		// String.valueOf turns the CharSequence into a plain String for the title column.
		this.title = String.valueOf(title);
		return this;
	}
}
