/*
 * Drives the cache cleaner screen through a scan and a clean. A shadow package manager answers the
 * clean request by reporting success at once. One installed package is registered with 2 MB of
 * internal cache and 1 MB of external cache. The test then checks that the scan reports both
 * together as 3.0MB, and that after cleaning the screen shows the freed amount and lists that app.
 */
package com.cyvovik.app;

import static com.cyvovik.gprspush.TrafficTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

import android.app.ApplicationPackageManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.os.RemoteException;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvovik.gprspush.R;

/**
 * Registering the shadow here applies it to every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MemoryCacheCleanerTest.CacheFreeingPackageManager.class)
public class MemoryCacheCleanerTest {

	/** The device's part: asked to free storage, the system clears the apps' caches and says it is done. */
	@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
	public static class CacheFreeingPackageManager extends ShadowApplicationPackageManager {
		@Implementation
		protected void freeStorageAndNotify(long freeStorageSize, IPackageDataObserver observer) {
			try {
				// Completion is reported synchronously on the calling thread with a null package
				// name and success true, so the screen moves on without any delay.
				observer.onRemoveCompleted(null, true);
			} catch (RemoteException e) {
				// RemoteException is checked, so it is rethrown as an AssertionError to fail the
				// test.
				throw new AssertionError(e);
			}
		}
	}

	static String text(MemoryCacheCleaner cleaner, int id) {
		return ((TextView) cleaner.findViewById(id)).getText().toString();
	}

	@Test
	public void scanFindsTheCachesAndCleanFreesThem() throws Exception {
		PackageInfo music = new PackageInfo();
		music.packageName = "com.example.music";
		music.applicationInfo = new ApplicationInfo();
		music.applicationInfo.packageName = "com.example.music";
		music.applicationInfo.nonLocalizedLabel = "音乐盒";
		// Marks the package as installed so the scan counts it.
		music.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
		PackageStats stats = new PackageStats("com.example.music");
		// The two cache sizes add to 3 MiB (3145728 bytes), which appears as 3.0MB on both the
		// scan and the clean screens.
		stats.cacheSize = 2 * 1024 * 1024;
		stats.externalCacheSize = 1024 * 1024;
		// Registering the stats with the package lets the screen's size query return these cache
		// figures.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage(music, stats);

		MemoryCacheCleaner cleaner = Robolectric.buildActivity(MemoryCacheCleaner.class).setup().get();
		cleaner.findViewById(R.id.btn_app_scan).performClick();
		// The clear button becomes visible only when the scan has finished, so it serves as the
		// signal that the scan is done.
		waitFor(() -> cleaner.findViewById(R.id.btn_app_clear).getVisibility() == View.VISIBLE);
		assertEquals("1个缓存占用3.0MB", text(cleaner, R.id.tv_app_clear_cache_count));

		cleaner.findViewById(R.id.btn_app_clear).performClick();
		waitFor(() -> cleaner.findViewById(R.id.btn_app_complete).getVisibility() == View.VISIBLE);
		assertEquals("已清除", text(cleaner, R.id.tv_app_clear_cache_count));
		assertEquals("释放缓存3.0MB", text(cleaner, R.id.com_text_cache));
		ListView cleaned = (ListView) cleaner.findViewById(R.id.lv_app_cache_clear);
		// Builds row 0 straight from the adapter, with no layout pass on the list.
		View row = cleaned.getAdapter().getView(0, null, cleaned);
		assertEquals("音乐盒", ((TextView) row.findViewById(R.id.item_app_name)).getText().toString());
	}
}
