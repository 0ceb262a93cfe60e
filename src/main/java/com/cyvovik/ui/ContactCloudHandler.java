/*
 * Shows the cloud contact total on the UI thread once the count request returns. It always hides
 * the progress view and the restore dialog first.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;

import com.cyvovik.contact.ResponseBody;

final class ContactCloudHandler extends Handler {
	final ContactFunctionAcitvity activity;
	
	ContactCloudHandler(ContactFunctionAcitvity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		activity.hideProgress();
		activity.restoreDialog.dismiss();
		switch (msg.what) {
		// On network failure (code 2) the cloud label is left unchanged.
		case 2:
			break;
		case 200:
			if(msg.obj!=null){
				ResponseBody result=(ResponseBody)msg.obj;
				// The sum is shown only when the success flag is 1; every other outcome resets the
				// label to its bare prefix.
				if(result.getSuccess()==1){
					activity.cloudCountText.setText("云端: "+result.getSum());
				}else{
					activity.cloudCountText.setText("云端: ");
				}
			}else{
				activity.cloudCountText.setText("云端: ");
			}
			break;
		case 0:
		default:
			activity.cloudCountText.setText("云端: ");
			break;
		}
	}
	
}
