/*
 * Loads the search history stored under id 10 as one comma-separated string, turns up to the first
 * 20 pieces into keys_title rows in maps.resultMaps, and then posts HistoryListUpdater to the UI
 * thread.
 */
package com.cyvovik.ui;

import com.cyvovik.gprspush.AppContext;
import com.cyvovik.model.UserDatas;

final class HistoryLoader implements Runnable {
	final AppMaps maps;

	HistoryLoader(AppMaps aps) {
		this.maps = aps;
	}

	@Override
	public final void run() {
		try {
			UserDatas userdata = AppContext.queryUserDatas("10", maps.getDatabase());
			if (userdata != null) {
				if (!"".equals(userdata.getDatas())) {
					maps.historyKeywords = userdata.getDatas();
					if (!"".equals(maps.historyKeywords)) {
						maps.resultMaps.clear();
						final String strs[] = userdata.getDatas().split(",");
						// The limit counts split pieces, not added rows, so empty pieces still use
						// slots; for example "a,,b" uses three slots but adds two rows.
						for (int i = 0; i < strs.length && i < 20; i++) {
							final java.util.HashMap<String, String> datasMap = new java.util.HashMap<>();
							if (!"".equals(strs[i])) {
								datasMap.put("keys_title", "" + strs[i]);
								maps.resultMaps.add(datasMap);
							}
						}
					}
				}
			}
			maps.runOnUiThread(new HistoryListUpdater(this));
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
