/*
 * Background thread that builds a FlowTurnInfo and reports it to a Handler: success 1 sends what 1
 * with the info, 0 sends what 0, any other value sends what 2.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;

import com.cyvovik.info.FlowTurnInfo;

final class FlowTurnThread extends Thread {
	final FlowTurnActivity activity;
	Message message = new Message();
	Handler handler;

	public FlowTurnThread(FlowTurnActivity activity, Handler handler) {
		super();
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		
		try {
			FlowTurnInfo flowTurnInfo = new FlowTurnInfo();
			if (flowTurnInfo.getSuccess() == 1) {
				message.what = 1;
				message.obj = flowTurnInfo;
			}else if(flowTurnInfo.getSuccess()==0){
				message.what = 0;
			}else {
				message.what = 2;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sent even after an exception; a fresh Message then still has what 0 and no obj, so the
		// handler treats it like success 0.
		handler.sendMessage(message);
	}
}
