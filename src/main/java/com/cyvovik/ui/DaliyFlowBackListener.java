/*
 * Back button handler that closes the daily flow screen by finishing its activity.
 */
package com.cyvovik.ui;

import android.view.View;

final class DaliyFlowBackListener implements View.OnClickListener{
	final DaliyFlowActivity activity;
	DaliyFlowBackListener(DaliyFlowActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
