/*
 * Click listener that finishes its TrafficDaliyActivity, closing the screen whichever view was
 * clicked.
 */
package com.cyvovik.ui;

import android.view.View;

final class  TrafficDaliyCloseListener implements View.OnClickListener{

	final TrafficDaliyActivity activity;

	TrafficDaliyCloseListener(TrafficDaliyActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
