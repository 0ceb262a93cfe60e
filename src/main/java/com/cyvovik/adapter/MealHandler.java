/*
 * Writes each message's object, as text, into the wheel's centre value label on the handler's
 * thread.
 */
package com.cyvovik.adapter;

import android.os.Handler;
import android.os.Message;

final class MealHandler extends Handler {
	final MealListAdapter adapter;

	MealHandler(MealListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void handleMessage(final Message msg) {
		MealViews.mealHintValue.setText(msg.obj.toString());
	}
}
