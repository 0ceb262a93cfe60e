/*
 * Click listener that empties the searchAddress field of the maps screen, which it reaches through
 * the held AppMapsTextWatcher.
 */
package com.cyvovik.ui;

import android.view.View;

final class ClearTextListener implements android.view.View.OnClickListener {

	final AppMapsTextWatcher holder;

	ClearTextListener(AppMapsTextWatcher watcher) {
		holder = watcher;
	}

	public final void onClick(View view) {
		holder.maps.searchAddress.setText("");
	}
}
