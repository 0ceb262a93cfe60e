/*
 * Forwards both scroll callbacks unchanged to activity.listView, which takes them with the same
 * arguments, so the list can react to scrolling while this object is the registered listener.
 */
package com.cyvovik.ui;

import android.widget.AbsListView;

final class FlowMealScrollListener implements AbsListView.OnScrollListener{
	final FlowMealActivity activity;
	FlowMealScrollListener(FlowMealActivity activity){
		this.activity=activity;
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		activity.listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		activity.listView.onScrollStateChanged(view, scrollState);
	}

}
