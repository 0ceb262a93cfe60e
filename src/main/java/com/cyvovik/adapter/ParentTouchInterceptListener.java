/*
 * Stops the adapter's scroll view from intercepting a gesture while it is under way and lets it
 * intercept again on ACTION_UP. Returning false leaves the touched view's own handling in place.
 */
package com.cyvovik.adapter;

import android.view.MotionEvent;
import android.view.View;

/**
 * 套餐详情底部scrollview点击事件
 */
final class ParentTouchInterceptListener implements View.OnTouchListener {
	final ListViewSoleAdapter adapter;
	ParentTouchInterceptListener(ListViewSoleAdapter listViewSoleAdapter) {
		this.adapter = listViewSoleAdapter;
	}
	@Override
	public final boolean onTouch(View v, MotionEvent me) {
		switch (me.getAction()) {
		case MotionEvent.ACTION_UP:
			adapter.views.scrollView.requestDisallowInterceptTouchEvent(false);
			break;
		case MotionEvent.ACTION_OUTSIDE:
		default:
			adapter.views.scrollView.requestDisallowInterceptTouchEvent(true);
		}
		return false;
	}
}
