package com.cyvovik.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * @Title: StartHandler.java
 * @Package com.cyvovik.ui
 */
final class StartHandler extends Handler {
	final AppStart activity;

	StartHandler(AppStart start) {
		super();
		activity = start;
	}

	@Override
	public final void handleMessage(final Message msg) {
		// what 2 comes from StartupThread action 1 and replaces this screen with the introduction
		// on a first start, else with the home screen. what 1 comes from action 2. Other values are ignored.
		switch (msg.what) {
		case 1:
			AppStart.proceed(activity);
			break;
		case 2:
			final Intent intent = new Intent();
			intent.setClass(activity, activity.app.isFirstStartNews() ? IntroductionActivity.class : HomeBarActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		}
	}
}
