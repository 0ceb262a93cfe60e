/*
 * Listener for the "下一步" (next step) button of the dialog built by
 * SpeedIncreaseDialogClickListener, which it keeps as owner.
 */
package com.cyvovik.ui;

import android.content.DialogInterface;

final class NextStepDialogListener implements DialogInterface.OnClickListener {	
	
	final SpeedIncreaseDialogClickListener owner;

	NextStepDialogListener(SpeedIncreaseDialogClickListener listener)
	{
	   owner = listener;
	}
	
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	     
	}
     
}
