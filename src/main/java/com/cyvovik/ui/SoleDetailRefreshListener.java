/*
 * On each refresh action, starts a new SoleDetailLoadThread with the activity's handler and its
 * current flowCode.
 */
package com.cyvovik.ui;

import com.cyvovik.widget.ActionCallback;

final class SoleDetailRefreshListener implements ActionCallback{

		final SoleDetailActivity activity;

		SoleDetailRefreshListener(SoleDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onAction() {
			new SoleDetailLoadThread(activity,activity.handler,activity.flowCode).start();
		}
	}
