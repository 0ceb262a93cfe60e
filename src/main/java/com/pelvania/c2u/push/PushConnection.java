/*
 * Runs one push session over the shared Tunnel. onStart opens the tunnel and starts a
 * ListenThread, which sends every message it reads back through handleTunnelMsg. App messages are
 * acknowledged, checked against the database for duplicates and passed to the listener, heartbeat
 * responses report the server's delay, and all other types go to HandleMessage. onPause and
 * onResume park and wake the reader, onWakeup probes the link with a heartbeat and reopens or
 * restarts it when that fails, and fatal errors end in notifyConnectionLost. The choke flag is
 * shared with ListenThread and passed to each tunnel open.
 */
package com.pelvania.c2u.push;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.pelvania.c2u.bean.MessageBean;
import com.pelvania.c2u.bean.MessageRouting.Acknowledgement;
import com.pelvania.c2u.bean.MessageRouting.HeartbeatResponse;
import com.pelvania.c2u.bean.MessageRouting.Message;
import com.pelvania.c2u.bean.MessageRouting.MessageCMD;
import com.pelvania.c2u.communication.CacheMessageQueue;
import com.pelvania.c2u.communication.bean.ReceiveMessages;
import com.pelvania.c2u.exception.HudeeException;
import com.pelvania.c2u.net.Tunnel;
import com.pelvania.c2u.receiver.ParametersSyncReceiver;
import com.pelvania.c2u.util.DBAdapter;
import com.pelvania.c2u.util.LogUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class PushConnection {

	public static final String TAG = "PushConnection";

	private ListenThread listenThread;
	Tunnel tunnel = Tunnel.getInstance();
	private PushConnectionEventListener pushListener;

	private HandleMessage handleMessage = new HandleMessage();

	/**
	 * Running count of app messages, used only in the log line.
	 */
	private static int number = 0;
	
	/**
	 * A failed read or a failed heartbeat sets this to true, and it is passed to the next tunnel
	 * open; a successful onStart resets it.
	 */
	boolean choke = false;

	final void handleTunnelMsg(MessageBean msg) {
		if (msg == null) {
			return;
		}
		
		// 推送到应用的消息
		if (msg.label == 0 && msg.type.equals(MessageCMD.MESSAGE)) {
			Message message = (Message) msg.messageBody;
			LogUtil.d(TAG, "readed msg is push message ![" + message.getContent().toByteArray().length + "] number :" + (number++));
			// 推送消息的目标
			String to = message.getTo();
			String toAppid = null;
			String toCid = null;
			// The target has the form cid.appid, optionally followed by '@' and more. For example,
			// "c1.a2@x" gives pos 5, prefix "c1.a2", cid "c1" and appid "a2".
			int pos = to.indexOf("@");
			if (pos == -1) {
				pos = 1;
			}
			String[] arrTemp = to.substring(0, pos).split("\\.");
			if (arrTemp.length != 2) {
				LogUtil.d(TAG, "Readed Message [TO] is Error Format!");
			} else {
				toCid = arrTemp[0];
				toAppid = arrTemp[1];
			}
			if (LogUtil.DEBUG) {
				try {
					LogUtil.d(TAG, "app msg:" + new String(message.getContent().toByteArray(), "UTF-8") + " to " + toCid + "@" + toAppid);
				} catch (UnsupportedEncodingException e1) {
				}
			}
			
			String msgUUID = message.getUid();
			
			/**
			 * 1.发送ACK
			 * 2.判断消息是否接受过了
			 * 3.记录在DB
			 * 3.1 判断在DB是否存在
			 * 3.2 有
			 * 			消息状态是否为未接收，是否需要重发
			 * 3.3 没有
			 * 			插入DB，并推送此信息
			 * 发送ACK
			 */
			Acknowledgement acknowledgement = Acknowledgement.newBuilder().setUid(message.getUid()).setIsAppAck(false).setCid(toCid).build();
			// The ACK takes the next value of the shared global message id as its label, and that
			// label is later mapped to the message UID in tagAndUUID.
			MessageBean ackMsg = new MessageBean(HandleMessage.gloabMsgId++, MessageCMD.ACKNOWLEDGEMENT, acknowledgement);
			
			DBAdapter db = DBAdapter.getInstance();
			db.open();
			Cursor c = null;
			// If the query throws, c stays null and the message is handled as new.
			try {
				c = db.getMsg(msgUUID);
			} catch (SQLiteException e) {
			}
			ReceiveMessages rm = new ReceiveMessages(msgUUID, toAppid, toCid, message.getContent().toByteArray(), System.currentTimeMillis());
			// Every received message is queued in the cache before the duplicate check, so
			// duplicates are queued too.
			CacheMessageQueue.getInstance().add(rm);
			if (c != null && c.moveToFirst()) {
				//重复消息
				int flag = c.getInt(c.getColumnIndex("msg_status"));
				LogUtil.d(TAG, "Repeat Message!" + msgUUID);
				// A stored status of 1 sends the message to the listener again; any other status
				// drops the duplicate.
				if (flag == 1) {
					LogUtil.d(TAG, "Repeat Message and send to 3rd error,resend!");
					pushListener.onAppMessage(toAppid, toCid, msgUUID, message.getContent().toByteArray());
				}
				
			} else {
				//未收到过此消息
				db.receiverMessage(msgUUID, message.getDate());
				// Delivery comes after the message is stored and before changeMsgStatus, so if
				// delivery throws, the status change is skipped and the stored status stays as
				// receiverMessage set it.
				pushListener.onAppMessage(toAppid, toCid, msgUUID, message.getContent().toByteArray());
				db.changeMsgStatus(msgUUID);
				LogUtil.d(TAG, "New Message!" + msgUUID);
			}
			if (c != null) {
				c.close();
			}
			db.close();

			ParametersSyncReceiver.sendParameters();
			
			LogUtil.i(TAG,"First send ACK for msg id :[" +msgUUID+"]");
			// The ACK is sent for new and duplicate messages alike, and its label is recorded only
			// if the send succeeds.
			try {
				tunnel.send(ackMsg.toByteArray());
				HandleMessage.tagAndUUID.put(ackMsg.label+"", msgUUID);
			} catch (IOException e) {
				LogUtil.d(TAG, "error! sended message ["+msgUUID+"] ", e);
			}
		} else if (msg.type.equals(MessageCMD.HEARTBEAT_RESPONSE)) {
			// 心跳应答消息
			LogUtil.d(TAG, "readed msg is heartbeat response !");
			HeartbeatResponse hbMsg = (HeartbeatResponse) msg.messageBody;
			pushListener.onNewHeartbeatInterval(hbMsg.getDelay());
		} else {
			// A HudeeException from HandleMessage is treated as a busy server and drops the
			// connection.
			try {
				handleMessage.readMessage(msg);
			} catch (HudeeException e) {
				LogUtil.i(TAG, "Service busy! enter retry mode!");
				notifyConnectionLost();
			}
		}
	}

	/**
	 * The tunnel is closed first and the reader is then paused, so the reader's own error path
	 * skips its reopen; only then is the listener told, so it can schedule a retry.
	 */
	final void notifyConnectionLost() {
		tunnel.close();
		onPause();
		pushListener.onConnectionFailed();
	}

	private void startPushEventListener() {
		// Any existing reader is told to stop and released before a new one is created.
		stopPushEventListener();
		if (listenThread == null) {
			listenThread = new ListenThread(this);
			listenThread.start();
		}
	}

	private void stopPushEventListener() {
		if (listenThread != null) {
			listenThread.stopRunning();
			listenThread = null;
		}
	}

	// 暂停连接
	public synchronized void onPause() {
		if (listenThread == null)
			return;
		listenThread.pause();
	}

	// 恢复连接
	public synchronized void onResume() {
		LogUtil.d("PushConnection::onResume", "ListenThread:" + listenThread);
		if (listenThread == null)
			return;
		listenThread.recover();
	}

	// 启动连接
	public synchronized void onStart() {
		LogUtil.d(TAG, "start push connection");
		try {
			// If the open fails, the listener is notified but the reader is still started below,
			// and it sleeps while the tunnel reports that it is not connected.
			tunnel.open(choke);
			choke = false;
		} catch (Throwable e) {
			LogUtil.e(TAG, "", e);
			notifyConnectionLost();
		}
		startPushEventListener();
	}

	// 停止连接
	public synchronized void onStop() {
		LogUtil.d(TAG, "stop push connection");
		stopPushEventListener();
		tunnel.close();
	}

	// 唤醒连接
	public synchronized void onWakeup() {
		LogUtil.d(TAG, "on wakeup");
		try {
			if (tunnel.isConnected()) {
				// 先暂停ListenThread.
				try {
					// The reader is asked to pause before the probe heartbeat and resumed once the
					// heartbeat is sent.
					onPause();
					// 尝试发送一个hb
					LogUtil.d(TAG, "try hb");
					handleMessage.sendHeartbeat();
					onResume();
				} catch (IOException e) {
					LogUtil.i(TAG, "hb failed", e);
					choke = true;
					tunnel.close();
					// After a short wait, a reader that has confirmed its pause is sleeping, so
					// reopening and resuming is enough; otherwise the whole connection is stopped
					// and started again with a fresh reader.
					try {
						Thread.sleep(100);
					} catch (InterruptedException e1) {
					}
					// 监听线程已暂停
					if (listenThread.getPaused()) {
						tunnel.open(choke);
						onResume();
					} else {
						onStop();
						onStart();
					}

				}
			} else {
				// A disconnected tunnel is reopened directly with the current choke value.
				tunnel.open(choke);
				onResume();
			}
		} catch (Throwable e) {
			// Any failure during wakeup, including a failed reopen or restart, is reported as a
			// lost connection.
			LogUtil.e(TAG, "error in wakeup", e);
			notifyConnectionLost();
		}
	}

	public void setPushListener(PushConnectionEventListener pushListener) {
		this.pushListener = pushListener;
	}

}
