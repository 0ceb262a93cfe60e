/*
 * Dialog button listener whose onClick does nothing, so pressing the button only triggers the
 * dialog's own dismissal.
 */
package com.cyvovik.ui;

import android.content.DialogInterface;

/**
 * @Title: DismissClickListener.java
 * @Package com.cyvovik.ui
 */
final class DismissClickListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;

	DismissClickListener(final BaseActivity baseActivity) {
		activity = baseActivity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
	}

}
