/*
 * Listener for the "取消" (cancel) button of the dialog built by SpeedIncreaseDialogClickListener,
 * which it keeps as owner.
 */
package com.cyvovik.ui;

import android.content.DialogInterface;

final class SpeedIncreaseCancelListener implements DialogInterface.OnClickListener {	
	
	final SpeedIncreaseDialogClickListener owner;

	SpeedIncreaseCancelListener(SpeedIncreaseDialogClickListener listener)
	{
	   owner = listener;
	}
	
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	     
	}
     
}
