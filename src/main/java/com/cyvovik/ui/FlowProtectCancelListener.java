/*
 * Cancel button handler for the protection time dialog; clicking it runs no code of its own.
 */
package com.cyvovik.ui;

import android.content.DialogInterface;

final class FlowProtectCancelListener implements DialogInterface.OnClickListener {
	final FlowProtectActivity activity;
	FlowProtectCancelListener(FlowProtectActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
