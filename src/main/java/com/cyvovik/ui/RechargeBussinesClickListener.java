/*
 * Opens the Bussines screen from the recharge screen and records the click on a background
 * ClickRecordThread, with BaseActivity.time as start and the current time as end.
 */
package com.cyvovik.ui;

import android.content.Intent;
import android.view.View;

import com.cyvovik.util.ClickRecordThread;

final class RechargeBussinesClickListener implements View.OnClickListener {

		final RechargeActivity activity;

		RechargeBussinesClickListener(RechargeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			long starttime = BaseActivity.time;
			long endtime = System.currentTimeMillis();
			// The same module codes the click record uses go into the intent as mymodels and
			// nextmodels.
			intent.putExtra("mymodels", "200042");
			intent.putExtra("nextmodels", "200000");
			new ClickRecordThread(
					"200000", "20000006", null, "200042", endtime, starttime).start();
			intent.setClass(activity, Bussines.class);
			activity.startActivity(intent);
		}
	
}
