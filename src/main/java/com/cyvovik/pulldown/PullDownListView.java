/*
 * Hands pull-down refresh and pull-up paging decisions to a ScrollOverListener. Every touch down
 * is offered to the listener, but a move is offered only while the list is at its top. Scroll
 * callbacks report idling at the top and call onPullUp near the bottom. The loading flag blocks
 * repeat pull-ups until onLoadComplete clears it. onLoadComplete also sets the static refresh flag
 * shared by every instance.
 */
package com.cyvovik.pulldown;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 下拉刷新、上拉分页的列表：把触摸和滚动交给 ScrollOverListener（PullDownView）决定。
 */
public class PullDownListView extends ListView implements AbsListView.OnScrollListener {
	/** 下拉刷新开关，所有列表共用 */
	static boolean refreshEnabled = true;
	/** 上拉分页开关 */
	boolean bottomRefreshEnabled = false;
	/** 距底部多少项时触发上拉 */
	private int bottomPosition;
	/** 正在上拉加载 */
	private boolean loading = false;

	private ScrollOverListener scrollOverListener = new EmptyScrollOverListener(this);

	public PullDownListView(Context context) {
		super(context);
		setOnScrollListener(this);
	}

	public PullDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setOnScrollOverListener(ScrollOverListener listener) {
		scrollOverListener = listener;
	}

	public void setBottomPosition(int position) {
		bottomPosition = position;
	}

	/** 加载结束：允许再次下拉刷新和上拉分页 */
	public void onLoadComplete() {
		loading = false;
		refreshEnabled = true;
	}

	private boolean isAtTop() {
		// The list counts as at top when the first adapter item is visible and the first child has
		// not scrolled above the top padding. An empty list also counts as at top.
		return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (scrollOverListener.onTouchDown(event)) {
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// 列表在顶部时，由监听决定是否吃掉这次移动
			if (isAtTop() && scrollOverListener.onTouchMove(event)) {
				return true;
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && isAtTop()) {
			scrollOverListener.onScrollIdle();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 滚到距底部 bottomPosition 项以内时上拉分页
		if (bottomRefreshEnabled && !loading && firstVisibleItem > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount - bottomPosition) {
			// The listener's return value becomes loading, so returning false allows another
			// pull-up on the next scroll.
			loading = scrollOverListener.onPullUp();
		}
	}
}
