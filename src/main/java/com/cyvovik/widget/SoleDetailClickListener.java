/*
 * Opens SoleDetailActivity for the owning SoleListItemView's item, passing its flow codes and a
 * shortened title.
 */
package com.cyvovik.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyvovik.ui.SoleDetailActivity;

public final class SoleDetailClickListener implements View.OnClickListener {
	final SoleListItemView owner;

	public SoleDetailClickListener(SoleListItemView soleListItemView) {
		owner = soleListItemView;
	}

	@Override
	public void onClick(View v) {
		owner.listBean.getCodes();
		Intent intent = new Intent();
		intent.setClass(owner.context, SoleDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("flowcode", owner.listBean.getCodes());
		// Every "流量包" is removed and the result trimmed, so "10M 流量包" becomes "10M".
		bundle.putString("title", owner.listBean.getTitle().replace("流量包", "")
				.trim());
		intent.putExtras(bundle);
		owner.context.startActivity(intent);
	}
}
