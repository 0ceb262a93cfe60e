/*
 * Handles each wakeup broadcast on SingleThreadService. It sets the next alarm first, then, under
 * the manager's lock and only while the service is started and not paused, asks the connection to
 * check itself through onWakeup.
 */
package com.pelvania.c2u.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelvania.c2u.util.LogUtil;
import com.pelvania.c2u.util.SingleThreadService;

class WakeupEventReceiver extends BroadcastReceiver {
	final PushManager manager;

	WakeupEventReceiver(PushManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
	    SingleThreadService.execute(new Runnable() {
	        @Override
	        public void run() {
	        	// 下次唤醒必须设置
	    		manager.postWakeupAlarm("receive wakeup alarm");
	        	
	    		// Without a connection there is nothing to check, but the next alarm has already
	    		// been set above.
	    		if (manager.pushConnection == null)
					return;
	    		
	    		manager.lock.lock();
				try {
					if (manager.started && !manager.paused) {
                        if (manager.pushConnection != null) {
						    manager.pushConnection.onWakeup();
                        } else {
                            LogUtil.d("PushManager$WakeupEventReceiver::onReceive", "pushConnection null");
                        }
						
					}
				} catch (Throwable e) {
					LogUtil.e("PushManager", "onWakeup err", e);
				} finally {
					manager.lock.unlock();
				}
	        }
	    });
	}
}
