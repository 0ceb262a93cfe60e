/*
 * Robolectric tests of the store search screens against the server from StoreTestSupport. They
 * cover the keyword wall, typed suggestions, the results list with its count, and the four
 * recommended apps shown when nothing matches. Each clickable item is checked by the app id or
 * search words carried in the intent of the activity it starts.
 */
package com.cyvovik.app;

import static com.cyvovik.gprspush.TrafficTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvovik.gprspush.R;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class AppSearchTest {

	/**
	 * Throws ClassCastException if the view is not a TextView, and NullPointerException if the id
	 * is not in the layout.
	 */
	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Puts the words in the searchstr extra, the same extra the search button is shown to send in
	 * keywordsSuggestionsAndResults.
	 */
	static AppSearchResult results(String words) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppSearchResult.class).putExtra("searchstr", words);
		return Robolectric.buildActivity(AppSearchResult.class, intent).setup().get();
	}

	@Test
	public void keywordsSuggestionsAndResults() throws Exception {
		AppServer server = StoreTestSupport.server();
		try {
			// the keyword wall shows the recommended apps; a keyword opens its app
			AppSearch search = Robolectric.buildActivity(AppSearch.class).setup().get();
			AppSearchKeywords keywords = (AppSearchKeywords) search.findViewById(R.id.searchkeywords);
			// Waits until all ten keyword views exist. The first child is the first recommended
			// app, and clicking it opens app 203.
			waitFor(() -> keywords.getChildCount() == 10);
			TextView first = (TextView) keywords.getChildAt(0);
			assertEquals("斗地主", first.getText().toString());
			first.performClick();
			assertEquals("203", shadowOf(search).getNextStartedActivity().getStringExtra("app_id"));

			// typing suggests titles; the search button opens the results
			AppSearchActivity input = Robolectric.buildActivity(AppSearchActivity.class).setup().get();
			((EditText) input.findViewById(R.id.app_search_edittext_input)).setText("天");
			ListView suggestions = (ListView) input.findViewById(R.id.result_list);
			// The adapter is null until suggestions arrive, so it is checked before counting the
			// two entries for 天.
			waitFor(() -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() == 2);
			assertEquals("天气通", suggestions.getItemAtPosition(0));
			input.findViewById(R.id.result_search_btn).performClick();
			assertEquals("天", shadowOf(input).getNextStartedActivity().getStringExtra("searchstr"));

			AppSearchResult result = results("天");
			waitFor(() -> "搜索结果（2）".equals(text(result, R.id.result_number_tw)));
			ListView list = (ListView) result.findViewById(R.id.result_list);
			// Result rows are maps keyed by app_title; position 1 is the second of the two results
			// counted in the header.
			assertEquals("天天象棋", ((Map<?, ?>) list.getItemAtPosition(1)).get("app_title"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void noResultShowsFourRecommendedApps() throws Exception {
		AppServer server = StoreTestSupport.server();
		try {
			AppSearchResult result = results("不存在的应用");
			waitFor(() -> "斗地主".equals(text(result, R.id.txt1)));
			// With no match the no-result panel is shown and the list is GONE, not merely
			// invisible. txt1 and txt4 hold the first and fourth recommended names, and tapping
			// img2 opens app 103.
			assertEquals(View.VISIBLE, result.findViewById(R.id.noresultRL).getVisibility());
			assertEquals(View.GONE, result.findViewById(R.id.result_list).getVisibility());
			assertEquals("音乐盒", text(result, R.id.txt4));
			result.findViewById(R.id.img2).performClick();
			assertEquals("103", shadowOf(result).getNextStartedActivity().getStringExtra("app_id"));
		} finally {
			server.stop();
		}
	}
}
