/*
 * Forwards SEND_MSG intents on the IntentService worker thread to HandleMessage.handleSendMessage.
 * It ignores any intent whose message is missing or empty, or that lacks an app ID or client ID.
 */
package com.pelvania.c2u.service;

import android.app.IntentService;
import android.content.Intent;

import com.pelvania.c2u.push.HandleMessage;

public class SendMessageService extends IntentService {

	public SendMessageService() {
		super(null);
	}

	/**
	 * Created anew for each service instance.
	 */
	private HandleMessage handleMessage = new HandleMessage();

	public void handleIntent(Intent intent) {
		if ("com.pelvania.c2u.intent.SEND_MSG".equals(intent.getAction())) {
			byte[] message = intent.getByteArrayExtra("sendmsg");
			String clientId = intent.getStringExtra("clientId");
			String appId = intent.getStringExtra("appId");
			if (message != null && message.length != 0 && appId != null && clientId != null) {
				handleMessage.handleSendMessage(appId, clientId, message);
			}
		}
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		handleIntent(intent);
	}
}
