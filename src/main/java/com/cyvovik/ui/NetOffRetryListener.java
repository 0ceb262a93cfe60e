package com.cyvovik.ui;

import android.view.View;

final class NetOffRetryListener implements android.view.View.OnClickListener {

	final NetOff off;

	NetOffRetryListener(NetOff netoff) {
		off = netoff;
	}

	public final void onClick(View view) {
		// This is action code 1. NetOffCloseListener passes 2 to the same method.
		off.handleNetOffAction(1);
	}
}
