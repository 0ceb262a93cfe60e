/*
 * When the adapter's rocket animation ends, opens TrafficTwoActivity with FLAG_ACTIVITY_CLEAR_TOP,
 * which closes any activities above an existing instance in the task. It then broadcasts an
 * updateversion intent flagged as background. The start and repeat callbacks do nothing.
 */
package com.cyvovik.adapter;

import android.content.Intent;
import android.view.animation.Animation;

import com.cyvovik.ui.TrafficTwoActivity;

final class RocketAnimationListener implements Animation.AnimationListener {
	final MealListAdapter adapter;

	RocketAnimationListener(MealListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onAnimationEnd(Animation arg0) {
		Intent intent = new Intent(adapter.context, TrafficTwoActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		adapter.context.startActivity(intent);

		/* send broadcast to check the newest version */
		Intent intent2 = new Intent("com.cyvovik.updateversion");
		intent2.putExtra("background", true);
		adapter.context.sendBroadcast(intent2);
	}

	@Override
	public final void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public final void onAnimationStart(Animation arg0) {
	}

}
