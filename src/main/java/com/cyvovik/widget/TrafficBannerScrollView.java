/*
 * ScrollView for a banner that keeps every touch to itself. Each event tells the parent not to
 * intercept, goes to the gesture detector and then through normal dispatch, and is always reported
 * as handled.
 */
package com.cyvovik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class TrafficBannerScrollView extends ScrollView {

	public TrafficBannerScrollView(Context context) {
		super(context);
	}

	public TrafficBannerScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public TrafficBannerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	GestureDetector gestureDetector;

	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		getParent().requestDisallowInterceptTouchEvent(true);
		// gestureDetector is used unchecked, so setGestureDetector must run before the first
		// touch.
		gestureDetector.onTouchEvent(e);
		super.dispatchTouchEvent(e);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		super.onTouchEvent(ev);
		return gestureDetector.onTouchEvent(ev);
	}

	public void setGestureDetector(GestureDetector gesturedetector) {
		gestureDetector = gesturedetector;
	}

}
