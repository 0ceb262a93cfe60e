/*
 * Consumes every touch on a recharge record child row by returning true, so the row's own touch
 * handling never runs.
 */
package com.cyvovik.adapter;

import android.view.MotionEvent;
import android.view.View;

final class ChildTouchConsumer implements View.OnTouchListener {
	final RechargeRecordAdapter adapter;
	ChildTouchConsumer(RechargeRecordAdapter rechargeRecordAdapter) {
		this.adapter=rechargeRecordAdapter;
	}
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		return true;
	}
}
