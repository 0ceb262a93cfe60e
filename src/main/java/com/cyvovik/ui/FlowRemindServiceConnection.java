/*
 * Tracks the binding to the reminder service. Connecting wraps the returned binder in a Messenger
 * for the activity and sets isBound, and losing the connection clears both, so isBound follows
 * whether serviceMessenger is set.
 */
package com.cyvovik.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

final class FlowRemindServiceConnection implements ServiceConnection{
	final FlowRemindActivity activity;
	FlowRemindServiceConnection(FlowRemindActivity activity){
		this.activity=activity;
	}
	@Override
	public void onServiceConnected(ComponentName cn, IBinder boundService) {
		//连接服务，当连接成功时，回调该函数；传递过来一个Ibinder的实例
		activity.serviceMessenger = new Messenger(boundService);
		activity.isBound = true;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// 当服务断开连接时调用该函数
		activity.serviceMessenger = null;
		activity.isBound = false;
	}

}
