/*
 * Closes the daily traffic screen when its close button is pressed.
 */
package com.cyvovik.ui;

import android.view.View;

/**
 * 每日流量关闭按钮
 */
final class DaliyDetailCloseListener implements View.OnClickListener {
	
	final DaliyDetailActivity activity;
	DaliyDetailCloseListener(DaliyDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Nothing is recorded before finishing, unlike the other close listeners.
		activity.finish();
	}
}
