/*
 * When its animation ends, logs a ClickRecordThread spanning BaseActivity.time to the current
 * time. It then opens TrafficTwoActivity and sends the updateversion broadcast with background
 * true. Start and repeat callbacks do nothing.
 */
package com.cyvovik.ui;

import android.content.Intent;
import android.view.animation.Animation;

import com.cyvovik.util.ClickRecordThread;

/**
 * 流量和套餐消耗动画监听
 * 
 */
final class TrafficTwoAnimationListener implements Animation.AnimationListener {
	final TrafficActivity activity;

	TrafficTwoAnimationListener(TrafficActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		long beginTime = BaseActivity.time;
		long endTime = System.currentTimeMillis();
		new ClickRecordThread("100000", "10000009", null, "500000", endTime, beginTime)
				.start();
		Intent intent = new Intent(this.activity, TrafficTwoActivity.class);
		// With FLAG_ACTIVITY_CLEAR_TOP, an existing TrafficTwoActivity instance is brought
		// forward, and the activities above it are finished rather than a duplicate being started.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		activity.startActivity(intent);
		Intent intent2 = new Intent("com.cyvovik.updateversion");
		intent2.putExtra("background", true);
		activity.sendBroadcast(intent2);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
