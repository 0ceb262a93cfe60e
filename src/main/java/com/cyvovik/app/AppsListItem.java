/*
 * Immutable row data for the cleanup list; CacheManager's scan builds one per app that has cache,
 * with the internal and external cache bytes added together.
 */
package com.cyvovik.app;

import android.graphics.drawable.Drawable;

/**
 * 清理列表的一项：应用的包名、名称、图标和占用大小（缓存为字节数，内存为百分之一 MB）。
 */
public class AppsListItem {
	private final String packageName;
	private final String applicationName;
	private final Drawable applicationIcon;
	private final long cacheSize;

	public AppsListItem(String packageName, String applicationName, Drawable applicationIcon, long cacheSize) {
		this.packageName = packageName;
		this.applicationName = applicationName;
		this.applicationIcon = applicationIcon;
		this.cacheSize = cacheSize;
	}

	public String getApplicationName() {
		return applicationName;
	}

	public Drawable getApplicationIcon() {
		return applicationIcon;
	}

	/**
	 * For entries built by CacheManager this is a byte count above zero, since only apps with some
	 * cache are added there.
	 */
	public long getCacheSize() {
		return cacheSize;
	}
}
