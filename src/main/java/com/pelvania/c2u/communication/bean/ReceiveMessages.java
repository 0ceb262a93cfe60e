/*
 * Plain holder for one received push message: its message id, target application id, client id,
 * raw body bytes and receive time. All fields are public and mutable.
 */
package com.pelvania.c2u.communication.bean;

/**
 * 收到的推送消息，缓存在CacheMessageQueue中，等应用通过AIDL取走
 */
public class ReceiveMessages {

	public String msgUUID;
	public String appId;
	public String cid;
	public byte[] messageBody;
	public long receiveTime;

	public ReceiveMessages(String msgUUID, String appId, String cid, byte[] messageBody, long receiveTime) {
		this.msgUUID = msgUUID;
		this.appId = appId;
		this.cid = cid;
		this.messageBody = messageBody;
		this.receiveTime = receiveTime;
	}
}
