/*
 * Wraps PackageManager size and free-storage calls behind a listener. scanCache asks for stats of
 * every installed app at once and posts each binder callback to the main thread, so the shared
 * result list, counter and flags are only touched there. cleanCache asks the system for free space
 * equal to what is free now plus a given size. The listener must be set before either call, since
 * both use it right away.
 */
package com.cyvovik.app;

import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存扫描与清理：逐个查询已安装应用的缓存大小，清理时请系统释放与缓存总量相当的存储空间
 * （系统为此清除各应用的缓存）。结果都在主线程回调 OnActionListener。
 */
public class CacheManager {

	public interface OnActionListener {
		void onScanStarted(int mCacheCount);

		void onScanProgressUpdated(int cur, int total);

		void onScanCompleted(List<AppsListItem> apps);

		void onCleanStarted();

		void onCleanProgressUpdated(int cur);

		void onCleanCompleted(long cleanedSize);
	}

	private final PackageManager packageManager;
	/**
	 * Main-looper handler; every listener call made from a system callback goes through it.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnActionListener listener;
	private boolean scanning = false;
	private boolean cleaning = false;

	public CacheManager(PackageManager packageManager) {
		this.packageManager = packageManager;
	}

	public void setOnActionListener(OnActionListener listener) {
		this.listener = listener;
	}

	public boolean isScanning() {
		return scanning;
	}

	public boolean isCleaning() {
		return cleaning;
	}

	/** 扫描全部已安装应用，缓存大于 0 的列入结果 */
	public void scanCache() {
		scanning = true;
		final List<ApplicationInfo> apps = packageManager.getInstalledApplications(0);
		final List<AppsListItem> caches = new ArrayList<AppsListItem>();
		// One-element array so the anonymous callbacks can increment a shared count; it is changed
		// only inside posted runnables on the main thread.
		final int[] done = { 0 };
		// onScanStarted receives the number of installed apps, not the number that turn out to
		// have cache.
		listener.onScanStarted(apps.size());
		// With no apps no stats callback would ever arrive, so completion is reported immediately.
		if (apps.isEmpty()) {
			scanning = false;
			listener.onScanCompleted(caches);
			return;
		}
		for (final ApplicationInfo app : apps) {
			packageManager.getPackageSizeInfo(app.packageName, new IPackageStatsObserver.Stub() {
				@Override
				public void onGetStatsCompleted(final PackageStats stats, final boolean succeeded) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							// Failed queries and apps without cache still count toward progress
							// but add no row.
							if (succeeded && stats.cacheSize + stats.externalCacheSize > 0) {
								caches.add(new AppsListItem(app.packageName, app.loadLabel(packageManager).toString(),
										app.loadIcon(packageManager), stats.cacheSize + stats.externalCacheSize));
							}
							done[0]++;
							listener.onScanProgressUpdated(done[0], apps.size());
							// Callbacks arrive in any order, so completion is detected by count,
							// e.g. the 57th result of 57 apps delivers the list.
							if (done[0] == apps.size()) {
								scanning = false;
								listener.onScanCompleted(caches);
							}
						}
					});
				}
			});
		}
	}

	/** 请系统在现有可用空间之外再释放 size 字节（即清除扫描到的缓存） */
	public void cleanCache(final long size) {
		cleaning = true;
		listener.onCleanStarted();
		// The target is the absolute free space wanted on the data partition, e.g. 2 GB free plus
		// 300 MB scanned asks for 2.3 GB free.
		long target = new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes() + size;
		packageManager.freeStorageAndNotify(target, new IPackageDataObserver.Stub() {
			@Override
			public void onRemoveCompleted(String packageName, final boolean succeeded) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						cleaning = false;
						// Progress goes straight to 100 because the system gives a single
						// completion callback.
						listener.onCleanProgressUpdated(100);
						// On success the requested size is reported as cleaned, not a measured
						// amount; on failure 0 is reported.
						listener.onCleanCompleted(succeeded ? size : 0);
					}
				});
			}
		});
	}
}
