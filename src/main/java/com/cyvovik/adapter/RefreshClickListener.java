/*
 * Handles a tap on the wheel when a logged-in user has no package data. It stores 0 as both the
 * last calibration time and the last flow-detail time, then broadcasts a messageslogin intent with
 * REFRESHFLOWMEALNOW set to true.
 */
package com.cyvovik.adapter;

import android.content.Intent;
import android.view.View;

import com.cyvovik.util.PrefsHelper;

final class RefreshClickListener implements View.OnClickListener {
	final MealListAdapter adapter;

	RefreshClickListener(MealListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		PrefsHelper.putString(adapter.appContext, "lastCalibrationTime", "0");
		PrefsHelper.putString(adapter.appContext, "lastFlowDetailTime", "0");
		Intent intent = new Intent("com.cyvovik.messageslogin");

		intent.putExtra("REFRESHFLOWMEALNOW", true);
		adapter.context.sendBroadcast(intent);
	}
}
