/*
 * Forwards both scroll callbacks from the recharge record list to the screen's expandableListView,
 * so that view receives each scroll position and each scroll-state change.
 */
package com.cyvovik.ui;

import android.widget.AbsListView;

final class RechargeRecordScrollListener implements AbsListView.OnScrollListener {

		final RechargeRecord record;

		RechargeRecordScrollListener(RechargeRecord record) {
			this.record = record;
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// 两个都要添加
			record.expandableListView.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// 两个都要添加
			record.expandableListView.onScrollStateChanged(view, scrollState);
		}
	}
