package com.cyvovik.ui;

import android.view.View;

final class NetOffRetryListener implements android.view.View.OnClickListener {

	final NetOff off;

	NetOffRetryListener(NetOff netoff) {
		off = netoff;
	}

	public final void onClick(View view) {
		// This is network type 1 (Wifi). NetOffCloseListener passes 2 to the same method.
		NetOff.switchNetType(off, 1);
	}
}
