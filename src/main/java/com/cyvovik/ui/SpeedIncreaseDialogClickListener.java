/*
 * On each click, builds and shows an AlertDialog on SpeedIncreaseActivity with "下一步" as the
 * negative button and "取消" as the positive one. Each button gets a listener that receives this
 * object.
 */
package com.cyvovik.ui;

import android.app.AlertDialog;
import android.view.View;

/**
 * 提速dialog点击事件
 *
 */
final class SpeedIncreaseDialogClickListener implements View.OnClickListener {
	final SpeedIncreaseActivity activity;

	SpeedIncreaseDialogClickListener(SpeedIncreaseActivity speedIncreaseActivity) {
		this.activity = speedIncreaseActivity;
	}

	@Override
	public final void onClick(View view) {
		AlertDialog.Builder builder=new AlertDialog.Builder(activity);
    	 builder.setNegativeButton("下一步", new NextStepDialogListener(this) );
    	 builder.setPositiveButton("取消",new SpeedIncreaseCancelListener(this));
    	 builder.create().show();
	}
}
