/*
 * Decides, off the main thread, whether the sole detail screen can show the user's package, and
 * posts one message to the handler. Online, with a logged-in user and a non-empty mobile number,
 * it sends 5 when isSoleflowDue is true, after resetting the last time to "0". Otherwise it sends
 * 4 with the first cached package, or 6. An online but not logged-in user gets 6. Offline it also
 * uses the cache, sending 4 or 7. Any exception sends 6 with the exception as msg.obj.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;

import com.cyvovik.info.UserDetailMeal;

import java.util.HashMap;

/**
 * The Class SoleDetailLoadThread.
 */
final class SoleDetailLoadThread extends Thread {
	/** The target. */
	
	final SoleDetailActivity activity;
	/** The handler. */
	Handler handler;
	
	/**
	 * Passed through unchanged into the message map under flowcode.
	 */
	String flowCode;

	/**
	 * Instantiates a new sole detail load thread.
	 *
	 * @param activity the activity
	 * @param handler the handler
	 * @param flowCode the flow code
	 */
	public SoleDetailLoadThread(SoleDetailActivity activity, Handler handler,String flowCode) {
		this.activity = activity;
		this.handler = handler;
		this.flowCode = flowCode;
	}

	/* (non-Javadoc)
	 * @see java.lang.Thread#run()
	 */
	public final void run() {
		Message msg = new Message();
		
		try {
			if (activity.appContext.isNetworkConnected() == true) {
				if (activity.appContext.hasUserLogin() && !"".equals(activity.appContext.getUserMobile())) {
					if (activity.appContext.isSoleflowDue()) {
						activity.appContext.setLastSoleflowTime("0");
			  			msg.what = 5;
					}else {
						UserDetailMeal userDetailMeal = activity.appContext.getCachedUserDetailMeal(activity.obtainDatabaseHelper());
						if (userDetailMeal != null) {
							msg.what = 4;
							HashMap<String, Object> parasMap = new HashMap<String, Object>();
							parasMap.put("flowcode", flowCode);
							// Only the first cached package is sent; a null or empty list throws
							// and ends in the catch as 6.
							parasMap.put("usermeal", userDetailMeal.getDatas().get(0));
							msg.obj = parasMap;
						}else {
							msg.what = 6;
						}
					}
				}else {
		  			msg.what = 6;
				}
			}else {
				UserDetailMeal userDetailMeal = activity.appContext.getCachedUserDetailMeal(activity.obtainDatabaseHelper());
				if (userDetailMeal != null) {
					msg.what = 4;
					HashMap<String, Object> parasMap = new HashMap<String, Object>();
					parasMap.put("flowcode", flowCode);
					parasMap.put("usermeal", userDetailMeal.getDatas().get(0));
					msg.obj = parasMap;
				}else {
					msg.what = 7;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.appContext.setLastSoleflowTime("0");
			msg.what = 6;
			msg.obj=e;
		}
		
		handler.sendMessage(msg);
	}
}
