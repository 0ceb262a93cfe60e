/*
 * Click listener that starts the Bussines activity from the SoleListActivity it holds, using an
 * explicit Intent. Which view was clicked does not matter.
 */
package com.cyvovik.ui;

import android.content.Intent;
import android.view.View;

/**
 * 业务点击事件
 *
 */

final class BussinesClickListener implements View.OnClickListener {
	final SoleListActivity activity;

	BussinesClickListener(SoleListActivity soleListActivity) {
		this.activity = soleListActivity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(this.activity, Bussines.class);
		this.activity.startActivity(intent);
	}
}
