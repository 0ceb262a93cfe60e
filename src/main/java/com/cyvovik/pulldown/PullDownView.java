/*
 * Wraps a PullDownListView in a vertical LinearLayout and turns the list's scroll-over events into
 * PullDownListener callbacks, since the view registers itself as the list's ScrollOverListener.
 * onPullUp starts a load-more while loading is false, and onScrollIdle fires onRefresh once while
 * the static refreshEnabled flag is set. stopRefresh and onLoadFinished post STOP and REFRESHING
 * to a PullDownHandler, which clears loading or tells the list to finish on the handler's thread.
 * The loading flag is shared with FooterClickListener.
 */
package com.cyvovik.pulldown;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvovik.gprspush.R;
import com.cyvovik.widget.UpdateCallback;

public class PullDownView extends LinearLayout implements ScrollOverListener {
	PullDownListView listView;
	private RelativeLayout footerLayout;
	private TextView footerText;
	private ProgressBar footerProgress;

	private boolean footerVisible;

	private float downY;

	/**
	 * True from a footer click until a STOP message is handled; while true, neither onPullUp nor
	 * the footer starts another load-more.
	 */
	boolean loading = false;

	// handler message codes
	final static int REFRESHING = 3;
	final static int STOP = 5;

	PullDownListener pullDownListener;

	private boolean touchHandled;
	
	private UpdateCallback animationListener=null;
	public PullDownView(Context context) {
		super(context);
		initView(context);
	}

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		setOrientation(LinearLayout.VERTICAL);

		LayoutInflater p = LayoutInflater.from(context);
		//footer
		footerLayout = (RelativeLayout) p.inflate(R.layout.pulldown_footer, null);
		footerText=(TextView) footerLayout.findViewById(R.id.pulldown_footer_text);
		footerProgress=(ProgressBar) footerLayout.findViewById(R.id.pulldown_footer_loading);
		footerLayout.setOnClickListener(new FooterClickListener(this));

		// refresh listview
		listView = new PullDownListView(context);
		listView.setOnScrollOverListener(this);
		listView.setCacheColorHint(0);
		listView.setDivider(null);
		addView(listView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		pullDownListener = new EmptyPullDownListener(this);// 默认空接口
		listView.setAdapter(listView.getAdapter());
	}
	
	public final void stopRefresh() {
		handler.sendEmptyMessage(STOP);
	}

	@Override
	public final boolean onTouchDown(MotionEvent event) {
		touchHandled=false;
		downY = event.getRawY();
		return false;
	}
	public final void onLoadFinished() {
		handler.sendEmptyMessage(REFRESHING);
	}

	@Override
	public final boolean onTouchMove(MotionEvent event) {
		// True while the finger stays within 100 raw pixels of the down point, e.g. down at y=500
		// and a move to 560 gives 60 and true, while 620 gives 120 and false.
		return this.touchHandled||((int) Math.abs(event.getRawY() - this.downY)<100);
	}

	public final void onRefreshStarted() {
		PullDownListView.refreshEnabled = false;
		pullDownListener.onRefresh();
		PullDownListView.refreshEnabled = true;
	}

	@Override
	public final boolean onPullUp() {//上拉开始
		if (!loading) {
			pullDownListener.onLoadMore();
			if (animationListener != null) {
				animationListener.onUpdate();
			}
			return true;
		}
		return false;
	}

	public final void enableBottomRefresh() {//启用分页
		listView.bottomRefreshEnabled = true;
	}

	@Override
	public final boolean onScrollIdle() {
		if(PullDownListView.refreshEnabled){
			// Cleared before the callback, so later idle events do nothing until refreshEnabled is
			// set true again, as onRefreshStarted does.
			PullDownListView.refreshEnabled = false;
			pullDownListener.onRefresh();
		}
		return false;
	}

	private Handler handler = new PullDownHandler(this);
	public final void showFooter() {
		listView.setBottomPosition(2);
		footerProgress.setVisibility(View.VISIBLE);
		footerVisible=true;
	}

	public ListView getListView(){
		return listView;
	}
	public void setOnAnimationListener(UpdateCallback animationListener){
		this.animationListener=animationListener;
	}

	public void setOnPullDownListener(PullDownListener pullDownListener) {
		this.pullDownListener = pullDownListener;
	}

}
