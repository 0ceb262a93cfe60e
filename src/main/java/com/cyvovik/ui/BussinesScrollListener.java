/*
 * Passes every scroll event of the business list on to the expandable list's own scroll methods,
 * so that its scroll-based behaviour still runs while this listener is installed.
 */
package com.cyvovik.ui;

import android.widget.AbsListView;

final class BussinesScrollListener implements AbsListView.OnScrollListener {
	final Bussines bussines;
	
	BussinesScrollListener(Bussines bussines) {
		this.bussines = bussines;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Forwarding the raw arguments unchanged keeps the list's own scroll tracking in step with
		// the real position.
		bussines.expandableList.onScroll(view, firstVisibleItem,
				visibleItemCount, totalItemCount);
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		bussines.expandableList.onScrollStateChanged(view, scrollState);
		if (bussines.bagSumRecords.isEmpty() && bussines.activeRecords.isEmpty()
				&& bussines.orderedRecords.isEmpty()) {
		}
	}
	
}
