package com.cyvovik.ui;

import android.view.View;

final class NetOffCloseListener implements android.view.View.OnClickListener {

	final NetOff off;

	NetOffCloseListener(NetOff netoff) {
		off = netoff;
	}

	public final void onClick(View view) {
		// This is network type 2 (mobile data). The retry listener passes 1.
		NetOff.switchNetType(off, 2);
	}
}
