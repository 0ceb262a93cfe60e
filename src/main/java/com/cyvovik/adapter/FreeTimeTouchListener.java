/*
 * Consumes every touch on the free-time ratio layout; returning true marks it handled, skipping
 * the layout's onTouchEvent.
 */
package com.cyvovik.adapter;

import android.view.MotionEvent;
import android.view.View;

final class FreeTimeTouchListener implements View.OnTouchListener {

	final FlowAdapter adapter;

	FreeTimeTouchListener(FlowAdapter flowAdapter) {
		adapter = flowAdapter;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent) {
		return true;
	}
}
