/*
 * Handles taps on the search history list. Any row except the last copies its keys_title into the
 * search box and resets the list. The last row resets the list and deletes the stored history with
 * id 10.
 */
package com.cyvovik.ui;

import android.view.View;
import android.widget.AdapterView;

import com.cyvovik.gprspush.AppContext;
import com.cyvovik.util.ServiceException;

final class HistoryClickListener implements android.widget.AdapterView.OnItemClickListener {
	final AppMaps maps;

	HistoryClickListener(AppMaps aps) {
		this.maps = aps;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// Row 0 always counts as an entry, even when it is the only row in the list.
		if (position != (maps.resultMaps.size() - 1) || position == 0) {
			maps.searchAddress.setText(((java.util.HashMap<String, String>) maps.resultMaps.get(position)).get("keys_title"));
			maps.initResultAdapter();
		} else {
			// the last entry is the "clear history" item
			maps.initResultAdapter();
			try {
				AppContext.deleteUserDatasById(10, maps.getDatabase());
			} catch (final ServiceException e) {
				e.printStackTrace();
			}
		}
	}
}
