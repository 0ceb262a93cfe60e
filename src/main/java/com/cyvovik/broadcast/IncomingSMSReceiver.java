/*
 * Scans incoming SMS broadcasts for one specific verification text and forwards the six-character
 * code it contains through DialogUtils.sendSmsCodeBroadcast.
 */
package com.cyvovik.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;

import com.cyvovik.util.DialogUtils;

public class IncomingSMSReceiver extends BroadcastReceiver {
	// 注册短信接收器后就会监听收取的短信,当有短信来时就会回调onReceiver(）,intent就是传递的Intent;

	@Override
	public void onReceive(Context context, Intent intent) {
		//如果是收到短信
		if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
			SmsManager.getDefault();
			Bundle extras = intent.getExtras();
			if (extras != null) {
				// Each entry of the "pdus" extra is one raw PDU byte array, and each is decoded
				// into an SmsMessage below.
				Object[] pdus = (Object[]) extras.get("pdus");
				
				SmsMessage[] messages = new SmsMessage[pdus.length];
				for (int i = 0; i < pdus.length; i++) {
					messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
					for (SmsMessage sms1 : messages) {
						if (sms1 != null) {
							String body = sms1.getMessageBody();
							sms1.getOriginatingAddress();
							// A body qualifies only if it has a full-width colon after its first
							// character and also contains both fixed marker phrases.
							if (body.indexOf("：") > 0 && body.contains("移动流量管家") && body.contains("有效时间15分钟")) {
								// The code is the six characters right after the first full-width
								// colon, so a body holding "：482913，" yields "482913".
								String smsCode=body.substring(body.indexOf("：")+1).substring(0, 6);
								DialogUtils.sendSmsCodeBroadcast(context, smsCode);
							}
						}
					}
				}
			}
		}

	}
}
