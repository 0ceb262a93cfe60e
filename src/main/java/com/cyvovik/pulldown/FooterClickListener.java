/*
 * Footer click handler that starts one load-more on its PullDownView, setting the view's loading
 * flag first so later clicks do nothing until a STOP message clears it.
 */
package com.cyvovik.pulldown;

import android.view.View;

final class FooterClickListener implements View.OnClickListener {
	final PullDownView owner;

	FooterClickListener(PullDownView view) {
		super();
		owner = view;
	}

	public final void onClick(View view) {
		if (!owner.loading)
		{
			owner.loading = true;
			owner.pullDownListener.onLoadMore();
		}
	}
}
