/*
 * Opens the RechargeRecord screen from the recharge screen, putting module codes in the intent as
 * mymodels and nextmodels. The click is logged on a background ClickRecordThread with
 * BaseActivity.time as start and the current time as end.
 */
package com.cyvovik.ui;

import android.content.Intent;
import android.view.View;

import com.cyvovik.util.ClickRecordThread;

final class RechargeRecordClickListener implements View.OnClickListener {

		final RechargeActivity activity;

		RechargeRecordClickListener(RechargeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			long starttime = BaseActivity.time;
			long endtime = System.currentTimeMillis();
			intent.putExtra("mymodels", "200041");
			intent.putExtra("nextmodels", "200000");
			new ClickRecordThread("200000","20000005",null,"200041", endtime, starttime).start();
			intent.setClass(activity, RechargeRecord.class);
			activity.startActivity(intent);
		}
		
	}
