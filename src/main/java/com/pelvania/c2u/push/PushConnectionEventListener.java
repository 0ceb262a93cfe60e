package com.pelvania.c2u.push;

/**
 * Events of one PushConnection: a message for an app, a new heartbeat interval from the server, a
 * lost connection, a protocol error.
 */
interface PushConnectionEventListener {

	void onAppMessage(String appId, String cid, String msgId, byte[] msg);

	void onProtocolError(String errMessage);

	void onNewHeartbeatInterval(int interval);

	void onConnectionFailed();
}
