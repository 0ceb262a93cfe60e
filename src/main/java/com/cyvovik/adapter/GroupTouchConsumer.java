/*
 * Consumes every touch on the recharge group header by returning true, so the header's own touch
 * handling never runs.
 */
package com.cyvovik.adapter;

import android.view.MotionEvent;
import android.view.View;

final class GroupTouchConsumer implements View.OnTouchListener {
	final RechargeRecordAdapter adapter;
	GroupTouchConsumer(RechargeRecordAdapter rechargeRecordAdapter) {
		this.adapter=rechargeRecordAdapter;
	}
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		return true;
	}
}
