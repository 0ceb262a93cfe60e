/*
 * Skip button on IntroductionActivity: a logged-in user just closes the intro, otherwise
 * HomeBarActivity is started first and the intro then finished.
 */
package com.cyvovik.ui;

import android.content.Intent;
import android.view.View;

final class IntroSkipListener implements View.OnClickListener {
	final IntroductionActivity activity;

	IntroSkipListener(IntroductionActivity introductionActivity) {
		this.activity = introductionActivity;
	}

	@Override
	public void onClick(View v) {
		if (activity.app.hasUserLogin()) {
			activity.finish();
		} else {
			Intent intent = new Intent(activity, HomeBarActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
