/*
 * Runs on the UI thread after HistoryLoader fills maps.resultMaps. With entries, it appends a
 * clear-history row and shows the list through a new KeysHistoryAdapter wired to
 * HistoryClickListener. With no entries, it falls back to initSuggestAdapter.
 */
package com.cyvovik.ui;

import com.cyvovik.adapter.KeysHistoryAdapter;

import java.util.HashMap;

final class HistoryListUpdater implements Runnable {
	final HistoryLoader loader;

	HistoryListUpdater(final HistoryLoader historyLoader) {
		loader = historyLoader;
	}

	@Override
	public final void run() {
		if (loader.maps.resultMaps != null && loader.maps.resultMaps.size() > 0) {
			final HashMap<String, String> datasMapTemp = new HashMap<>();
			datasMapTemp.put("keys_title", "清空历史记录");
			// This row holds only keys_title and must stay last, because HistoryClickListener
			// treats the last position as the clear action.
			loader.maps.resultMaps.add(datasMapTemp);
			loader.maps.resultList.setOnItemClickListener(new HistoryClickListener(loader.maps));
			loader.maps.suggestAdapter = new KeysHistoryAdapter(loader.maps.appContext);
			loader.maps.suggestAdapter.clearItems();
			loader.maps.suggestAdapter.setItems(loader.maps.resultMaps);
			loader.maps.resultList.setAdapter(loader.maps.suggestAdapter);
		} else
			loader.maps.initSuggestAdapter();

	}
}
