/*
 * Starts an order for a recommended item on click: the button is disabled so repeat taps cannot
 * launch a second request, the progress layout is shown, and an OrderRequestThread reporting to
 * DialogUtils.uiHandler is started. That layout is also the view the thread hides when offline.
 * params[0] must parse as an integer and becomes the position; recommendInfo's key and id become
 * the user id and count.
 */
package com.cyvovik.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvovik.model.RecommendInfo;

final class RecommendClickListener implements View.OnClickListener {
	private final TextView button;
	private final LinearLayout progressLayout;
	private final Context context;
	private final AlertDialog dialog;
	private final String[] params;
	private final RecommendInfo recommendInfo;

	RecommendClickListener(TextView button, LinearLayout progressLayout,
			Context context, AlertDialog dialog, String[] params,
			RecommendInfo recommendInfo) {
		this.button = button;
		this.progressLayout = progressLayout;
		this.context = context;
		this.dialog = dialog;
		this.params = params;
		this.recommendInfo = recommendInfo;
	}

	public final void onClick(View v) {
		this.button.setEnabled(false);
		this.progressLayout.setVisibility(View.VISIBLE);
		new OrderRequestThread(
				DialogUtils.uiHandler,
				this.context,
				this.dialog,
				DialogUtils.appContext,
				this.progressLayout,
				Integer.parseInt(this.params[0]),
				this.recommendInfo.getKey(),
				this.recommendInfo.getId(),
				DialogUtils.getPriceText(
						this.recommendInfo.getKey(),
						this.recommendInfo.getPrice())).start();
	}
}
