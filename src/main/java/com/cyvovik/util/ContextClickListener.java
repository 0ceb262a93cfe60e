/*
 * On click, opens the recommend-order dialog with DialogUtils.recommendInfo as it stands at click
 * time, not at construction.
 */
package com.cyvovik.util;

import android.content.Context;
import android.view.View;

final class ContextClickListener implements View.OnClickListener {
	private final Context context;

	ContextClickListener(Context context) {
		this.context = context;
	}
	
	public final void onClick(View v) {
		DialogUtils.showRecommendOrderDialog(this.context,
				DialogUtils.recommendInfo);
	}
}
