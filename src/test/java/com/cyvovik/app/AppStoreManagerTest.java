/*
 * Robolectric tests of the AppStoreManager screen, with its download, update and installed lists,
 * backed by the app's own DownloadManager and the server from StoreTestSupport. The static helpers
 * here enqueue downloads into the public Downloads folder, read a download's status by id, and
 * render one list row to read its text; AppDetailTest reuses downloads and status. The tests cover
 * a finished download and an installed app with an update offer, an update answer that arrives
 * after the screen is destroyed, and a failed download retried from its dialog.
 */
package com.cyvovik.app;

import static com.cyvovik.gprspush.TrafficTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvovik.download.DownloadManager;
import com.cyvovik.download.DownloadQuery;
import com.cyvovik.download.DownloadRequest;
import com.cyvovik.gprspush.R;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class AppStoreManagerTest {
	/**
	 * Each call builds a new manager over the same content resolver and package name, so an id
	 * from one instance can be queried through another, as the tests do.
	 */
	static DownloadManager downloads() {
		Context app = RuntimeEnvironment.getApplication();
		return new DownloadManager(app.getContentResolver(), app.getPackageName());
	}

	static long enqueue(String url, String title) {
		DownloadRequest request = new DownloadRequest(Uri.parse(url));
		// A subpath of "/" puts the file straight into Downloads; the tests then find it under the
		// URL's last path segment.
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/");
		request.setTitle(title);
		return downloads().enqueue(request);
	}

	/**
	 * Returns 0 when no row matches the id, which AppDetailTest reads as a deleted download;
	 * otherwise it returns the raw status column.
	 */
	static int status(long id) {
		Cursor c = downloads().query(new DownloadQuery().setFilterById(new long[] { id }));
		try {
			return c.moveToFirst() ? c.getInt(c.getColumnIndexOrThrow("status")) : 0;
		} finally {
			c.close();
		}
	}

	static String row(ListView list, int position, int id) {
		// Asks the adapter for a new row view instead of reading a child of the ListView, so a row
		// can be checked even if the list has not laid it out.
		View item = list.getAdapter().getView(position, null, list);
		return ((TextView) item.findViewById(id)).getText().toString();
	}

	@Test
	public void tabsListDownloadsUpdatesAndInstalledApps() throws Exception {
		AppServer server = StoreTestSupport.server();
		try {
			StoreTestSupport.sdCardMounted();
			// The weather apk is downloaded until its status reaches 8 before the screen opens;
			// the download tab then shows that row as 已完成.
			long id = enqueue("http://api.appmarket.example/apk/com.example.weather.apk", "天气通");
			waitFor(() -> status(id) == 8);
			// The installed package carries version 3.0 and a label; the installed list shows the
			// label, and the store offers 3.2 against this version.
			PackageInfo weather = new PackageInfo();
			weather.packageName = "com.example.weather";
			weather.versionName = "3.0";
			weather.applicationInfo = new ApplicationInfo();
			weather.applicationInfo.packageName = "com.example.weather";
			weather.applicationInfo.nonLocalizedLabel = "天气通";
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weather);

			AppStoreManager manager = Robolectric.buildActivity(AppStoreManager.class).setup().get();
			waitFor(() -> manager.findViewById(R.id.app_installed_ordered_list) != null);
			ListView downloads = (ListView) manager.findViewById(R.id.app_date_ordered_list);
			assertEquals("天气通", row(downloads, 0, R.id.app_name));
			assertEquals("已完成", row(downloads, 0, R.id.app_down_background));
			ListView installed = (ListView) manager.findViewById(R.id.app_installed_ordered_list);
			List<String> names = new ArrayList<String>();
			for (int i = 0; i < installed.getAdapter().getCount(); i++) {
				names.add(row(installed, i, R.id.app_name));
			}
			// the app itself is left out of the installed list
			assertTrue(names.toString(), names.contains("天气通") && !names.contains(manager.getString(R.string.app_name)));
			// the store has 3.2 of the installed 3.0
			ListView updates = (ListView) manager.findViewById(R.id.app_update_ordered_list);
			// The update list's adapter stays null until the server answers. Its first row's
			// app_downs text names the offered version.
			waitFor(() -> updates.getAdapter() != null);
			assertEquals("可更新至：3.2", ((Map<?, ?>) updates.getItemAtPosition(0)).get("app_downs"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void updateListArrivingAfterTheStoreWasLeftIsDropped() throws Exception {
		AppServer server = StoreTestSupport.server();
		// the update check answers only once the store was left
		CountDownLatch left = new CountDownLatch(1);
		try {
			server.on("app/appUpdateDatas", (s, r) -> {
				try {
					left.await();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				return AppServer.Reply.json("{\"success\":\"1\",\"datas\":[]}");
			});
			ActivityController<AppStoreManager> store = Robolectric.buildActivity(AppStoreManager.class).setup();
			// Waiting for the request to arrive makes sure the update check had started before the
			// screen is torn down.
			waitFor(() -> !server.received("app/appUpdateDatas").isEmpty());
			// The list view is kept so its adapter can still be checked once the activity is gone.
			ListView updates = (ListView) store.get().findViewById(R.id.app_update_ordered_list);
			store.pause().stop().destroy();
			left.countDown();
			Thread.sleep(1000);
			shadowOf(Looper.getMainLooper()).idle();
			// A null adapter shows that the late answer was dropped rather than bound to the
			// destroyed screen.
			assertNull(updates.getAdapter());
		} finally {
			left.countDown();
			server.stop();
		}
	}

	@Test
	public void failedDownloadTellsWhyAndRetryFetchesIt() throws Exception {
		AppServer server = StoreTestSupport.server();
		try {
			StoreTestSupport.sdCardMounted();
			File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			dir.mkdirs();
			// An empty file with the target name is created first, so the download fails because
			// the file already exists, which the dialog then reports.
			assertTrue(new File(dir, "com.example.music.apk").createNewFile());
			AppStoreManager manager = Robolectric.buildActivity(AppStoreManager.class).setup().get();
			waitFor(() -> manager.findViewById(R.id.app_date_ordered_list) != null);
			ListView downloads = (ListView) manager.findViewById(R.id.app_date_ordered_list);
			// the empty list's hint gives way to the list once a download is added
			assertEquals(View.VISIBLE, manager.findViewById(R.id.app_empty).getVisibility());
			long id = enqueue("http://api.appmarket.example/apk/com.example.music.apk", "音乐盒");
			// Status 16 and the list turning visible are awaited together, covering both the
			// failure and the switch away from the empty-list hint.
			waitFor(() -> status(id) == 16 && downloads.getVisibility() == View.VISIBLE);
			assertEquals(View.GONE, manager.findViewById(R.id.app_empty).getVisibility());
			assertEquals("下载失败", row(downloads, 0, R.id.app_down_background));
			// performItemClick with a null view still calls the item click listener with position
			// 0 and the download id.
			downloads.performItemClick(null, 0, id);
			AlertDialog failed = (AlertDialog) ShadowDialog.getLatestDialog();
			assertEquals("文件已存在，无法下载。", shadowOf(failed).getMessage().toString());
			// The positive button retries the download. The retry reaches status 8, and the file
			// then holds 25600 bytes in place of the empty one.
			failed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			waitFor(() -> status(id) == 8);
			assertEquals(25600, new File(dir, "com.example.music.apk").length());
		} finally {
			server.stop();
		}
	}
}
