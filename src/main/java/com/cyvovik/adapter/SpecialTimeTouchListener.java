/*
 * Consumes every touch on the special-time ratio layout; returning true marks it handled, skipping
 * the layout's onTouchEvent.
 */
package com.cyvovik.adapter;

import android.view.MotionEvent;
import android.view.View;

final class SpecialTimeTouchListener implements android.view.View.OnTouchListener {

	final FlowAdapter adapter;

	SpecialTimeTouchListener(FlowAdapter flowadapter) {
		adapter = flowadapter;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent) {
		return true;
	}
}
