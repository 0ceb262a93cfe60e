/*
 * Refresh callback for the plan list: when the network is up, it requests the header data for the
 * user's number and passes activity.handler to receive the reply.
 */
package com.cyvovik.ui;

import com.cyvovik.request.HttpRequests;
import com.cyvovik.util.ServiceException;
import com.cyvovik.widget.ActionCallback;

final class FlowMealRefreshListener implements ActionCallback{
	final FlowMealActivity activity;
	FlowMealRefreshListener(FlowMealActivity activity){
		this.activity=activity;
	}
	@Override
	public void onAction() {
		// Without a connection no request is sent, so the refresh is ended here.
		if(activity.appContext.isNetworkConnected()){
			try {
				HttpRequests.requestHomeHeader(activity.appContext.getUserMobile(), activity.appContext, activity.handler);
			} catch (ServiceException e) {
				// A ServiceException is only printed.
				e.printStackTrace();
			}
		}else{
			activity.listView.reset();
		}
	}

}
