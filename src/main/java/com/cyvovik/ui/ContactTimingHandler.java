/*
 * Ends a contact restore on the UI thread. It closes the restore dialog, logs the time taken since
 * the activity's startTime, and shows a success or failure result dialog.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;

final class ContactTimingHandler extends Handler {
	final ContactFunctionAcitvity activity;
	
	ContactTimingHandler(ContactFunctionAcitvity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		activity.restoreDialog.dismiss();
		// endTime minus the startTime set by ContactConfirmListener gives the logged duration,
		// e.g. 4200 - 1000 = 3200 ms.
		activity.endTime=System.currentTimeMillis();
		System.out.println("==============>>time=========="+(activity.endTime-activity.startTime));
		if (msg.what == 1) {
			// A message with code 1 is expected to carry an Integer count; success needs at least
			// one inserted entry, so 0 counts as failure.
			int result=(Integer) msg.obj;
			if(result>0){
				// 还原成功提示
				ContactFunctionAcitvity.showResultDialog(activity, 2,true);
			}else{
				ContactFunctionAcitvity.showResultDialog(activity, 2,false);
			}
		} else {
			ContactFunctionAcitvity.showResultDialog(activity, 2,false);
		}
	}
	
}
