package com.cyvovik.ui;

import android.os.Message;
import android.view.View;

final class SearchFocusListener implements View.OnFocusChangeListener {
	final AppMaps maps;

	SearchFocusListener(AppMaps mapsInstance) {
		this.maps = mapsInstance;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		// Gaining focus sends 10001 to searchHandler and swaps the map for the suggestion list.
		// Losing focus hides the search button and clears focus from searchAddress.
		if (hasFocus) {
			Message msg = new Message();
			msg.what = 10001;
			maps.searchHandler.sendMessage(msg);
			maps.thinkSearchList.setVisibility(View.VISIBLE);
			maps.showMapLayout.setVisibility(View.GONE);
			maps.searchButton.setVisibility(View.VISIBLE);
			maps.initResultAdapter();
		} else {
			maps.searchButton.setVisibility(View.GONE);
			maps.searchAddress.clearFocus();
		}
	}
}
