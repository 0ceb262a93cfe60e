/*
 * Runnable that asks the activity's pullDownView to show its footer each time it runs.
 */
package com.cyvovik.ui;

/** 下拉刷新线程 */
final class TrafficRefreshRunnable implements Runnable {
	final TrafficActivity activity;

	TrafficRefreshRunnable(TrafficActivity trafficActivity) {
		this.activity = trafficActivity;
	}

	@Override
	public final void run() {
		activity.pullDownView.showFooter();
	}
}
