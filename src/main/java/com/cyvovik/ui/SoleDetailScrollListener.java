/*
 * Forwards both scroll callbacks from the sole detail list to the activity's listView, so its
 * onScroll and onScrollStateChanged see every scroll event.
 */
package com.cyvovik.ui;

import android.widget.AbsListView;

final class SoleDetailScrollListener implements AbsListView.OnScrollListener{

		final SoleDetailActivity activity;

		SoleDetailScrollListener(SoleDetailActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// 两个都要添加
			activity.listView.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			activity.listView.onScrollStateChanged(view, scrollState);
		}
	}
