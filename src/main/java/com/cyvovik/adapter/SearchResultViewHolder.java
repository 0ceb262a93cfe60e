/*
 * Caches a result row's title and detail views, kept in the row's tag.
 */
package com.cyvovik.adapter;

import android.widget.TextView;

final class SearchResultViewHolder {
	final SearchResultAdapter adapter;

	SearchResultViewHolder(SearchResultAdapter searchresultadapter) {
		this.adapter = searchresultadapter;
	}

	public TextView detailView;
	public TextView titleView;
}
