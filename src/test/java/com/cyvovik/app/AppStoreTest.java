/*
 * Robolectric tests of the app store screens, run against the AppServer that StoreTestSupport
 * starts and routes the JVM's HTTP traffic through. Lists fill in asynchronously, so each test
 * polls with waitFor until the expected titles appear and only then makes exact assertions. The
 * title helpers read the "app_title" entry of a row's map and return null until the list has
 * loaded far enough. The first test follows the store's tabs into a category's ranked lists. The
 * second pages a ranked list by calling its scroll listener.
 */
package com.cyvovik.app;

import static com.cyvovik.gprspush.TrafficTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvovik.gprspush.R;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class AppStoreTest {

	/** Title of the list's row at position, or null while the list is shorter (its last row is the footer). */
	static String title(ListView view, int position) {
		// The adapter count includes the footer row, so a row is readable only when position <
		// count - 1. With 10 apps plus the footer (count 11), position 9 returns a title and
		// position 10 returns null.
		if (view == null || view.getAdapter() == null || view.getAdapter().getCount() <= position + 1) {
			return null;
		}
		// Rows are maps, so the cast fails if the adapter ever holds another item type.
		return ((Map<?, ?>) view.getItemAtPosition(position)).get("app_title").toString();
	}

	static String title(Activity activity, int list, int position) {
		return title((ListView) activity.findViewById(list), position);
	}

	/** The first titles of the pager's lists, page by page. */
	static String firstTitles(ViewPager pager) {
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Each page carries its own adlist. A page that has not loaded yet appends "null", so
			// the comparison at the call site keeps waiting.
			titles.append(title((ListView) pager.getChildAt(i).findViewById(R.id.adlist), 0)).append(' ');
		}
		// Trimming drops the space left after the last page's title.
		return titles.toString().trim();
	}

	@Test
	public void tabsListTheStoreAppsAndBanner() throws Exception {
		AppServer server = StoreTestSupport.server();
		try {
			AppStore store = Robolectric.buildActivity(AppStore.class).setup().get();
			// the most downloaded first: recommended, software, games
			waitFor(() -> "斗地主".equals(title(store, R.id.reclist, 0)) && "安全卫士".equals(title(store, R.id.fgslist, 0))
					&& "斗地主".equals(title(store, R.id.gamelist, 0)));
			assertEquals("音乐盒", title(store, R.id.reclist, 3));
			assertEquals("跑酷英雄", title(store, R.id.gamelist, 2));
			waitFor(() -> "天气通".equals(((TextView) store.findViewById(R.id.home_date_tv)).getText().toString()));

			// a category of the software tab opens its two ranked lists
			store.findViewById(R.id.topLbtn).performClick();
			// Robolectric records the started activity instead of launching it, so the intent is
			// taken here and built into a real activity on the next steps.
			Intent deep = shadowOf(store).getNextStartedActivity();
			assertEquals("生活助手", deep.getStringExtra("Type"));
			AppDeepFragment lists = Robolectric.buildActivity(AppDeepFragment.class, deep).setup().get();
			ViewPager pager = (ViewPager) lists.findViewById(R.id.deepPager);
			// newest first, then the most downloaded first
			waitFor(() -> "记账本 天气通".equals(firstTitles(pager)));
		} finally {
			server.stop();
		}
	}

	@Test
	public void rankedListLoadsTheNextPageAtItsEnd() throws Exception {
		AppServer server = StoreTestSupport.server();
		try {
			Intent deep = new Intent(RuntimeEnvironment.getApplication(), AppDeepFragment.class).putExtra("TopType", "3")
					.putExtra("Type", "棋牌游戏").putExtra("secondary", 9);
			AppDeepFragment lists = Robolectric.buildActivity(AppDeepFragment.class, deep).setup().get();
			ViewPager pager = (ViewPager) lists.findViewById(R.id.deepPager);
			// Waiting for index 9 means the first page of ten apps has arrived, because title()
			// stays null until the footer sits after that row.
			waitFor(() -> pager.getChildCount() == 2 && title((ListView) pager.getChildAt(0).findViewById(R.id.adlist), 9) != null);
			ListView newest = (ListView) pager.getChildAt(0).findViewById(R.id.adlist);
			// Ten app rows plus the footer.
			assertEquals(11, newest.getCount());

			// scrolled to the footer, the list asks for page 2 and shows it
			newest.setSelection(10);
			// Idles the main looper so the selection is laid out before the listener inspects the
			// visible range.
			shadowOf(Looper.getMainLooper()).idle();
			// The scroll listener sits in a private AbsListView field. Here it is called directly
			// with the idle state rather than driven by a real scroll.
			Field listener = AbsListView.class.getDeclaredField("mOnScrollListener");
			listener.setAccessible(true);
			((AbsListView.OnScrollListener) listener.get(newest)).onScrollStateChanged(newest,
					AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			// The count rises from 11 to 12 when the second page adds its row.
			waitFor(() -> newest.isEnabled() && newest.getCount() == 12);
			// Takes the most recent request to app/getAppDatas, which must be the one for the
			// second page.
			assertEquals("2", server.received("app/getAppDatas").get(server.received("app/getAppDatas").size() - 1).param("data_page"));
			// The new row takes index 10, ahead of the footer, which moves to 11.
			assertEquals("围棋大师", title(newest, 10));
		} finally {
			server.stop();
		}
	}
}
