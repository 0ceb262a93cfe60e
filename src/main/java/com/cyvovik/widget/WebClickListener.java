/*
 * Opens the Web screen for a SoleAppItemView row, passing the app's load URL and name under the
 * llgjload extra keys.
 */
package com.cyvovik.widget;

import android.content.Intent;
import android.view.View;

import com.cyvovik.ui.Web;

public final class WebClickListener implements View.OnClickListener {
	final SoleAppItemView owner;

	public WebClickListener(SoleAppItemView soleAppItemView) {
		owner = soleAppItemView;
	}

	@Override
	public void onClick(View v) {
		Intent rechargeIntent = new Intent();
		// appBean is read on each click, so a later setListBean on the owner changes the URL that
		// opens.
		rechargeIntent.putExtra("llgjloadurl", owner.appBean.getLoadurl());
		rechargeIntent.putExtra("llgjloadtitle", owner.appBean.getAppname());
		rechargeIntent.setClass(owner.context, Web.class);
		owner.context.startActivity(rechargeIntent);
	}
}
