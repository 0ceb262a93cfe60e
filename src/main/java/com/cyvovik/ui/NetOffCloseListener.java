package com.cyvovik.ui;

import android.view.View;

final class NetOffCloseListener implements android.view.View.OnClickListener {

	final NetOff off;

	NetOffCloseListener(NetOff netoff) {
		off = netoff;
	}

	public final void onClick(View view) {
		// This is action code 2. The retry listener passes 1.
		off.handleNetOffAction(2);
	}
}
