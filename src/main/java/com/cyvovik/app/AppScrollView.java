/*
 * ScrollView that claims every touch for itself. Each event asks the parent not to intercept,
 * feeds the gesture detector, runs normal scrolling and is reported as handled.
 */
package com.cyvovik.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class AppScrollView extends ScrollView {
	GestureDetector gestureDetector;

	public AppScrollView(Context context) {
		super(context);
	}

	public AppScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AppScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Ask the parent not to intercept touch events
		getParent().requestDisallowInterceptTouchEvent(true);
		// The detector passed to setGestureDetector must exist before the first touch, because
		// both touch methods call it without a check.
		gestureDetector.onTouchEvent(ev);
		super.dispatchTouchEvent(ev);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		super.onTouchEvent(ev);
		return gestureDetector.onTouchEvent(ev);
	}

	public void setGestureDetector(GestureDetector gestureDetector) {
		this.gestureDetector = gestureDetector;
	}

}
