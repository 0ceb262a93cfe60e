/*
 * Turns PushConnection events into PushManager scheduling. Each app message is forwarded to
 * RegistrationService and reschedules the wakeup alarm. A heartbeat response stores the new
 * interval, ends retry mode and reschedules. A connection failure enters retry mode only while the
 * network is up, then reschedules; protocol errors are ignored.
 */
package com.pelvania.c2u.push;

import com.pelvania.c2u.service.RegistrationService;
import com.pelvania.c2u.util.LogUtil;
import com.pelvania.c2u.util.NetworkUtil;

class PushEventListener implements PushConnectionEventListener {
	
	final PushManager manager;

	PushEventListener(PushManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onAppMessage(String appId, String cid,
			String msgId, byte[] msg) {
		LogUtil.d("PushManager", "app msg:" + msg + " to " + cid + "@" + appId + "--> msgUUID:" + msgId);

		// 收到消息，重置唤醒
		manager.postWakeupAlarm("recv app msg");
        RegistrationService.notifyAppMessage(msgId, appId, cid, msg);
	}

    @Override
    public void onProtocolError(String errMessage) {
        // longsocket协议错误,忽略
    }
	
	@Override
	public void onNewHeartbeatInterval(int interval) {
		// 接收到心跳应答，对比新老间隔，并重置唤醒
		manager.setCheckInterval(interval);
		manager.leaveRetryMode();
		manager.postWakeupAlarm("recv hb:" + interval);
	}

	@Override
	public void onConnectionFailed() {
		// 处理连接失败
		if (NetworkUtil.isConnected()) {
			manager.enterRetryMode();
		}
		
		manager.postWakeupAlarm("conn failed");
	}
}
