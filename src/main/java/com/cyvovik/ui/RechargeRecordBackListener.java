/*
 * Records the back click on a background ClickRecordThread, with BaseActivity.time as start and
 * the current time as end, then finishes the recharge record screen.
 */
package com.cyvovik.ui;

import android.view.View;

import com.cyvovik.util.ClickRecordThread;

/**
 * 
 * 
 * 用户充值记录界面返回按钮点击类
 * 
 */
final class RechargeRecordBackListener implements View.OnClickListener{
	final RechargeRecord record;

	RechargeRecordBackListener(RechargeRecord record) {
		this.record = record;
	}

	@Override
	public void onClick(View v) {
		long starttime = BaseActivity.time;
		long endtime = System.currentTimeMillis();
		new ClickRecordThread("200041", "20004101", null, "200000",endtime,
				starttime).start();
		record.finish();
	}
}
