/*
 * Builds protobuf requests for the push server (device registration, authentication, app bind and
 * unbind, outgoing messages and heartbeats), wraps each in a MessageBean labelled from gloabMsgId,
 * and sends it over the shared Tunnel. Requests sent through sendMsgByTunnel are kept in msgMap
 * under their label, so that readMessage can pair a server reply with the request it answers and
 * then drop the entry. sendHeartbeatInit sends its message and then calls getConnect, which
 * registers the device when no id is stored and otherwise authenticates. A successful AUTH reply
 * sets RegistrationService.isAuthed, which bind and unbind requests require before they are sent.
 */
package com.pelvania.c2u.push;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.pelvania.c2u.PushEngine;
import com.pelvania.c2u.bean.MessageBean;
import com.pelvania.c2u.bean.MessageRouting;
import com.pelvania.c2u.bean.MessageRouting.Credential;
import com.pelvania.c2u.bean.MessageRouting.DeviceRegister;
import com.pelvania.c2u.bean.MessageRouting.Heartbeat;
import com.pelvania.c2u.bean.MessageRouting.HeartbeatInit;
import com.pelvania.c2u.bean.MessageRouting.MessageCMD;
import com.pelvania.c2u.bean.MessageRouting.ServiceBind;
import com.pelvania.c2u.exception.HudeeException;
import com.pelvania.c2u.net.Tunnel;
import com.pelvania.c2u.receiver.ParametersSyncReceiver;
import com.pelvania.c2u.service.PushService;
import com.pelvania.c2u.service.RegistrationService;
import com.pelvania.c2u.service.SubscriptionService;
import com.pelvania.c2u.util.CommonUtils;
import com.pelvania.c2u.util.DBAdapter;
import com.pelvania.c2u.util.LogUtil;
import com.pelvania.c2u.util.PreferenceUtil;
import com.google.protobuf.ByteString;

import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class HandleMessage {
	private static final String TAG = "HandleMessage";
	static PushManager pushManager = new PushManager();
	/**
	 * Label counter shared by all instances. Each tracked request takes the current value and
	 * post-increments it, so these labels start at 5, above the fixed labels 0 (HB_INIT) and 1
	 * (heartbeat).
	 */
	public static int gloabMsgId = 5;
	public static final int HB_INIT = 0;
	/**
	 * Maps a label, as a decimal string, to a stored message uuid. readMessage uses it for SUCCESS
	 * replies that have no entry in msgMap: it acks that row through DBAdapter and then removes
	 * the mapping.
	 */
	public static ConcurrentHashMap<String, String> tagAndUUID = new ConcurrentHashMap<String, String>();
	/**
	 * Requests awaiting a reply, keyed by String.valueOf(label). sendMsgByTunnel adds entries and
	 * removes them again when a send fails; readMessage removes them after handling a reply.
	 */
	private static ConcurrentHashMap<String, MessageBean> msgMap = new ConcurrentHashMap<String, MessageBean>();
	private Tunnel tunnel = Tunnel.getInstance();

	/**
	 * Without a stored device id the device must register first; the CREDENTIAL reply then reaches
	 * handleRegister through handleDeviceRegisterResponse. With an id, it authenticates directly.
	 */
	private void getConnect() {
		String deviceId = PreferenceUtil.getDeviceId();
		LogUtil.d(TAG, "The get it deviceId onConnect is :" + deviceId);
		if (deviceId == null)
			handleDeviceRegister();
		else
			handleRegister();
	}

	/**
	 * The two branches differ only in whether the IMEI is set, so a null PushEngine.imei leaves
	 * the field unset instead of being handed to a protobuf setter, which rejects null.
	 */
	public static DeviceRegister getDeviceInfo() {
		WindowManager windowManager = (WindowManager) PushEngine.context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		PushEngine.context.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = PushEngine.imei;
		LogUtil.d(TAG, "Imei --> " + imei);
		DeviceRegister devReg = null;
		if (imei != null) {
			devReg = DeviceRegister.newBuilder().setImei(imei)
					.setScreenWidth(display.getWidth())
					.setScreenHeight(display.getHeight()).setOsName("Android")
					.setPhoneModel(android.os.Build.MODEL)
					.setScreenColorDepth(0)
					.setWifiMac(HandleMessage.getLocalMacAddress())
					.setOsVersion(android.os.Build.VERSION.RELEASE)
					.setClientVersion(android.os.Build.MODEL).setCharset("UTF-8")
					.setEtc("").build();
		} else {

			devReg = DeviceRegister.newBuilder()
					.setScreenWidth(display.getWidth())
					.setScreenHeight(display.getHeight()).setOsName("Android")
					.setPhoneModel(android.os.Build.MODEL)
					.setScreenColorDepth(0)
					.setWifiMac(HandleMessage.getLocalMacAddress())
					.setOsVersion(android.os.Build.VERSION.RELEASE)
					.setClientVersion(android.os.Build.MODEL).setCharset("UTF-8")
					.setEtc("").build();
		}
		return devReg;

	}

	private static String getLocalMacAddress() {
		WifiManager wifi = (WifiManager) PushEngine.context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		// Falls back to an empty string so the WifiMac field is never given null.
		return info.getMacAddress() != null ? info.getMacAddress() : "";
	}

	private void sendMsgByTunnel(MessageBean mb) {
		// The entry is stored before the send, so it already exists when the reply is read. On
		// IOException it is removed, because no reply will come, and the tunnel is reopened.
		// Errors from reOpen are only logged, so callers never see a failed send.
		msgMap.put(String.valueOf(mb.label), mb);
		try {
			tunnel.send(mb.toByteArray());
		} catch (IOException e) {
			LogUtil.d(TAG,
					"error! sended message [" + mb.toString() + "] ", e);
			msgMap.remove(String.valueOf(mb.label));
			try {
				LogUtil.i(TAG,
						"Exception when sendMsg, try reOpen", e);
				tunnel.reOpen(true);
			} catch (Exception e1) {
				LogUtil.i(TAG, "Send msg IOException reOpen failed. ", e1);
			}
		}
		LogUtil.d(TAG, "Send msg success:[" + mb.label + "][" + mb.type
				+ "][" + mb.msgLength + "]");
		LogUtil.d(TAG, "put into msg Map :" + msgMap.toString());

	}

	/**
	 * 处理登陆请求
	 */
	public void handleDeviceRegister() {
		DeviceRegister devReg = getDeviceInfo();
		// The DEVICE_REGISTER request is answered by a CREDENTIAL message, which readMessage
		// handles only while this label is still in msgMap.
		MessageBean mb = new MessageBean(gloabMsgId++,
				MessageCMD.DEVICE_REGISTER, devReg);
		sendMsgByTunnel(mb);
	}

	/**
	 * Handles the server's device registration response: stores the device
	 * id and key, then authenticates the device.
	 */
	public void handleDeviceRegisterResponse(Credential cr) {
		String devId = cr.getId();
		String devKey = cr.getSecureKey();
		RegistrationService.setDevId(devId);
		LogUtil.d(TAG, "Server response DeviceId is -->" + devId);
		RegistrationService.notifyRegistrationResultToAll(devId);
		RegistrationService.setDevKey(devKey);
		SubscriptionService.subscribeAll();
		LogUtil.d(TAG, "Get device Id & Key from Servier:[" + cr.getId()
				+ "]");
		ParametersSyncReceiver.sendParameters();
		// Runs last and reads the id and key from PreferenceUtil, not from cr; if it finds either
		// one null, no AUTH is sent.
		handleRegister();
	}
	
	/**
	 *	auth request
	 */
	public void handleRegister() {
		String devId = PreferenceUtil.getDeviceId();
		String devKey = PreferenceUtil.getDeviceKey();
		// Both id and key must be stored. Otherwise nothing is sent and isAuthed stays unchanged.
		if (devId != null) {
			if (devKey != null) {
				Credential cre = Credential.newBuilder().setId(devId)
						.setSecureKey(devKey).build();
				MessageBean mb = new MessageBean(gloabMsgId++,
						MessageCMD.AUTH, cre);
				sendMsgByTunnel(mb);
			}
		}
	}

	public void handleSendMessage(String appId, String regId, byte[] content) {
		MessageRouting.Message.Builder msg = MessageRouting.Message
				.newBuilder();
		msg.setUid(CommonUtils.getUUID());
		// Receiver is appId@app and sender is regId.appId@dev; for example, appId "42" and regId
		// "r1" give "42@app" and "r1.42@dev". String.valueOf turns a null id into the text "null"
		// instead of failing.
		msg.setTo(new StringBuilder(String.valueOf(appId)).append("@app").toString());
		msg.setFrom(new StringBuilder(String.valueOf(regId)).append(".").append(appId)
				.append("@dev").toString());
		msg.setDate(new Date().getTime());
		// copyFrom copies the array, so later changes to content do not alter the queued message.
		msg.setContent(ByteString.copyFrom(content));
		MessageRouting.Message message = msg.build();

		MessageBean mb = new MessageBean(gloabMsgId++, MessageCMD.MESSAGE,
				message);
		sendMsgByTunnel(mb);
	}

	public void handleServiceBind(String appId, String regId) {
		MessageRouting.ServiceBind.Builder mb = MessageRouting.ServiceBind
				.newBuilder();
		mb.setApplicationId(appId);
		// When no client id is known, only the application id is sent; sendHeartbeat passes null
		// when the stored value is empty.
		if (regId != null)
			mb.setClientId(regId);
		MessageRouting.ServiceBind message = mb.build();
		MessageBean sendMessageBean = new MessageBean(gloabMsgId++,
				MessageCMD.SERVICE_BIND, message);
		// Before authentication the request is dropped, not queued. sendHeartbeat retries binds
		// for every registered app, so it goes out on a later heartbeat.
		if (RegistrationService.isAuthed) {
			sendMsgByTunnel(sendMessageBean);
		}
	}

	public void handleServiceBindUpdate(ServiceBind sb, String oldClientId,
			boolean isUnBind) {
		String appId = sb.getApplicationId();
		String registerId = sb.getClientId();
		// Looked up among registered apps under the old client id. For an unbind with a known old
		// id, it is replaced by the subscribed-app lookup.
		String pk = RegistrationService.getRegisteredApp(appId, oldClientId);
		if (isUnBind) {
			String errorCode = null;
			String assembledKey = null;
			if(oldClientId != null){
				pk = RegistrationService.getSubscribedApp(appId, oldClientId);
				// An unbind reply that still carries a real client id (non-empty and not the text
				// "null") is reported as error 500 and leaves the app pending in unBindApps.
				// Otherwise the app is unregistered and removed from the saved pending-unbind map.
				if (registerId != null && !"".equals(registerId)
						&& !"null".equalsIgnoreCase(registerId)) {
					errorCode = "500";
				} else {
					RegistrationService.unregisterApp(appId, oldClientId);
					SubscriptionService.unBindApps.remove(appId);
					PreferenceUtil
							.saveUnBindAppMap(SubscriptionService.unBindApps);
					LogUtil.d(TAG,
									"[afmobi]unBind success remove an app unBindAppsMap<String,String> = "
											+ SubscriptionService.unBindApps
													.toString());
				}
			}else{
				// Without the old client id the subscribed-app lookup is skipped, and the result
				// is reported with code 404.
				errorCode = "404";
			}
			RegistrationService.notifyRegistrationResult(pk, assembledKey,
					true, errorCode);
			LogUtil.d(TAG, "Unbind success!");
			Map<String, String> subscribedApps = PreferenceUtil
					.loadSubscribedApps();
			// The result is reported before this check, so the last app is notified before the
			// service stops.
			if (subscribedApps.isEmpty()) {
				PushService.stopPushService("There is no one bind , Stop Servcie!");
			}
		} else {
			LogUtil.d(TAG, "subscribe old clientId:" + oldClientId);
			LogUtil.d(TAG, "subscribe new clientId:" + registerId);
			// For a bind, only a real client id moves the app from registered to subscribed and
			// notifies it. An empty or "null" id leaves it registered, so sendHeartbeat keeps
			// retrying the bind.
			if (registerId != null && !"".equals(registerId)
					&& !"null".equalsIgnoreCase(registerId)) {
				RegistrationService.moveToSubscribedApp(appId, oldClientId,
						registerId);
				RegistrationService.notifyRegistrationResult(pk, registerId,
						false, null);
			}
		}
		ParametersSyncReceiver.sendParameters();
	}

	public void handleServiceUnbind(String appId, String regId) {
		MessageRouting.ServiceBind.Builder mb = MessageRouting.ServiceBind
				.newBuilder();
		mb.setApplicationId(appId);
		if (regId != null)
			mb.setClientId(regId);
		MessageRouting.ServiceBind message = mb.build();
		MessageBean sendMessageBean = new MessageBean(gloabMsgId++,
				MessageCMD.SERVICE_UNBIND, message);
		if(RegistrationService.isAuthed){
			sendMsgByTunnel(sendMessageBean);
		}
	}

	/**
	 * Handles a message read from the server, matched against the sent
	 * message with the same label.
	 * @throws HudeeException when the server reports SERVICE_UNAVAILABLE
	 */
	public void readMessage(MessageBean readed) throws HudeeException {
		// Replies are matched to requests by label only; the type of the sent request decides how
		// a RESPONSE is handled.
		String readedTag = String.valueOf(readed.label);
		MessageBean sended = msgMap.get(readedTag); 
		LogUtil.d(TAG, "read response message from server : [" + readedTag + "]"
				+ readed.toString());
		LogUtil.d(TAG,
				"read response message from server message list: "
						+ tagAndUUID.toString());
		LogUtil.d(TAG, "[wzz]read msg" + readed.label + ";" + readed.type
				+ ";" + readed.msgLength);
		LogUtil.d(TAG, "[wzz]----" + msgMap.toString());
		// With no pending request for this label, only a SUCCESS RESPONSE is used: the label's
		// uuid from tagAndUUID is acked in the database, and the mapping is kept if that delete
		// fails. Any other unmatched message is dropped.
		if (sended == null) {
			switch (readed.type) {
			case RESPONSE:
				MessageRouting.Response resp = (MessageRouting.Response) readed.messageBody;
				String status = resp.getStatus();
				if (status.equalsIgnoreCase("SUCCESS")) {
					String uuid = tagAndUUID.get(readedTag);
					DBAdapter tmp = DBAdapter.getInstance();
					tmp.open();
					boolean delete = tmp.successAckedMessage(uuid);
					if (delete) {
						tagAndUUID.remove(readedTag);
						LogUtil.d(TAG, "clean the msg [" + uuid
								+ "] success!");
					} else {
						LogUtil.d(TAG, "clean Error![" + uuid + "]");
					}
					tmp.close();
					ParametersSyncReceiver.sendParameters();
				}
				break;
			default:
				LogUtil.i(TAG,
						"no sended msg in the map for this readed msg ! drop it!");
				break;
			}
		} else {
			switch (readed.type) {
			case RESPONSE:
				MessageRouting.Response resp = (MessageRouting.Response) readed.messageBody;
				String status = resp.getStatus();
				LogUtil.d(TAG, "Response for msg :" + readedTag + ":"
						+ sended.toString());
				if (status.equalsIgnoreCase("SUCCESS")) {
					LogUtil.d(TAG,
							new StringBuilder(sended.toString()).append(
									"is success").toString());
					// A successful AUTH sets isAuthed, which lets bind and unbind requests
					// through. It then resubscribes all registered apps and resends unbinds saved
					// as pending.
					if (sended.type.equals(MessageCMD.AUTH)) {
						LogUtil.d(TAG, "auth success!");
						RegistrationService.isAuthed = true;
						Map<String, String> subscribedApps = PreferenceUtil
								.loadRegisteredApps();
						if (!subscribedApps.isEmpty()) {
							SubscriptionService.subscribeAll();
						}
						Map<String, String> unBindAppsMap = PreferenceUtil
								.loadUnbindApps();
						if (!unBindAppsMap.isEmpty()) {
							sendNotUnBindSuccessId(unBindAppsMap);
						}
						LogUtil.i(TAG,
										"[xt]unbind has -->"
												+ PreferenceUtil.loadUnbindApps()
														.toString());
					}
				} else if (status.equalsIgnoreCase("SERVICE_UNAVAILABLE")) {
					// Thrown before the final msgMap.remove, so the pending entry for this label
					// stays in msgMap.
					throw new HudeeException();
				} else if (MessageCMD.SERVICE_BIND.equals(sended.type)
						|| MessageCMD.SERVICE_UNBIND.equals(sended.type)) {
					// Any other status for a bind or unbind request is passed on as the error
					// code, together with the client id that was sent.
					ServiceBind sb = (ServiceBind) sended.messageBody;
					String registerId = sb.getClientId();
					String appId = sb.getApplicationId();
					String pk = RegistrationService.getRegisteredApp(
							appId, registerId);
					String errorCode = status;
					LogUtil.d(TAG, "bind or unbind error notify Error ["
							+ status + "]!");
					RegistrationService.notifyRegistrationResult(pk, registerId,
							false, errorCode);
				} else {
					LogUtil.d(TAG,
							new StringBuilder(sended.toString()).append("is ")
									.append(status).toString());
				}
				break;
			case CREDENTIAL:
				handleDeviceRegisterResponse((Credential) readed.messageBody);
				break;
			case SERVICE_BIND_UPDATE:
				// The update is read against the sent request: that request's client id is the old
				// one, and its type tells a bind from an unbind.
				ServiceBind resisterdApp = (ServiceBind) readed.messageBody;
				ServiceBind thisApp = (ServiceBind) sended.messageBody;
				String oldClientId = thisApp.getClientId();
				boolean isUnBind = sended.type
						.equals(MessageCMD.SERVICE_UNBIND);
				handleServiceBindUpdate(resisterdApp, oldClientId, isUnBind);
				break;
			default:
				break;
			}
		}
		// Reached for every reply except SERVICE_UNAVAILABLE, so at most one reply per request is
		// matched; a later reply with the same label takes the unmatched branch.
		msgMap.remove(readedTag);
	}

	/**
	 * Sends an empty heartbeat; before that, retries the service binds of
	 * all registered apps.
	 */
	public void sendHeartbeat() throws IOException {
		Heartbeat rc = Heartbeat.newBuilder().build();
		// Uses the fixed label 1 and goes straight to the tunnel without entering msgMap. Unlike
		// sendMsgByTunnel, an IOException here reaches the caller.
		MessageBean mb = new MessageBean(1, MessageCMD.HEARTBEAT, rc);
		Map<String, String> subscribedApps = PreferenceUtil
				.loadRegisteredApps();

		// While registered apps remain, every heartbeat resends their binds. Before AUTH succeeds,
		// handleServiceBind drops them, so they only go out once isAuthed is set.
		if (!subscribedApps.isEmpty()) {
			// socket established but not yet authenticated
			if (!RegistrationService.isAuthed)
				getConnect();
			LogUtil.d(TAG,
					"Check on HeartBeat! have unsuccessful service bind ! retry!");
			Set<String> appIds = subscribedApps.keySet();
			for (String appId : appIds) {
				String clientId_and_PackageName = subscribedApps.get(appId);
				String registerId = null;
				// Stored values have the form clientId:packageName, and the part before the first
				// colon is the client id; for example, "abc:com.x.y" gives "abc". An empty value
				// leaves registerId null.
				if (clientId_and_PackageName != null
						&& !clientId_and_PackageName.equalsIgnoreCase(""))
					registerId = clientId_and_PackageName.split("[:]")[0];
				handleServiceBind(appId, registerId);
			}
		}
		LogUtil.d(TAG, "Send heartbeat!");
		tunnel.send(mb.toByteArray());
	}

	public void sendHeartbeatInit(HeartbeatInit.HeartbeatException exception,
			String cause) throws IOException {
		MessageRouting.HeartbeatInit.Builder mb = MessageRouting.HeartbeatInit
				.newBuilder();
		mb.setLastException(exception);
		// Tells the server the last failure, its cause and the last heartbeat interval stored in
		// PreferenceUtil.
		mb.setLastTimeout(PreferenceUtil.getLastHBInterval() );
		mb.setCause(cause);
		MessageRouting.HeartbeatInit message = mb.build();
		LogUtil.d(TAG, "Send heartbeat init!" + message.toString());
		// Sent with label HB_INIT outside msgMap. getConnect follows at once, so registration or
		// AUTH goes out without waiting for a reply.
		tunnel.send((new MessageBean(HB_INIT, MessageCMD.HEARTBEAT_INIT,
				message)).toByteArray());
		getConnect();
	}

	/**
	 * Resends the unbind request for apps whose unbind was not yet
	 * confirmed by the server.
	 * @param unBindAppsMap
	 */
	public void sendNotUnBindSuccessId(Map<String, String> unBindAppsMap) {
		Iterator<Entry<String, String>> iterator = unBindAppsMap
				.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, String> entry = iterator.next();
			String old_appId = (String) entry.getKey();
			String clientId_and_PackageName = entry.getValue();
			// Same clientId:packageName format as in sendHeartbeat. Here an empty value gives an
			// empty client id, not null, and handleServiceUnbind still sets it.
			String registerId = clientId_and_PackageName.split("[:]")[0];
			LogUtil.i(TAG,
					"[afmobi]Has does not unbind success id, resend appId -> "
							+ old_appId);
			// Each resend is dropped unless isAuthed is set; readMessage calls this right after
			// setting it on AUTH success.
			handleServiceUnbind(old_appId, registerId);
		}
	}
}
