/*
 * Click listener that opens the RechargeRecord activity from the SoleListActivity it was built
 * with, using an explicit Intent.
 */
package com.cyvovik.ui;

import android.content.Intent;
import android.view.View;

/**
 * 充值记录点击事件
 * 
 * 
 */

final class SoleListRechargeRecordListener implements View.OnClickListener {
	final SoleListActivity activity;

	SoleListRechargeRecordListener(SoleListActivity soleListActivity) {
		this.activity = soleListActivity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(this.activity, RechargeRecord.class);
		this.activity.startActivity(intent);
	}
}
