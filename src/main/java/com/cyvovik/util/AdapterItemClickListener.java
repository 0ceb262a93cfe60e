/*
 * Item click listener that passes the clicked position to the ProductContentAdapter as its
 * selected position; the view and row id are not used.
 */
package com.cyvovik.util;

import android.view.View;
import android.widget.AdapterView;

import com.cyvovik.adapter.ProductContentAdapter;

final class AdapterItemClickListener implements AdapterView.OnItemClickListener {
	private final ProductContentAdapter adapter;

	AdapterItemClickListener(final ProductContentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		adapter.setSelectedPosition(position);

	}
}
