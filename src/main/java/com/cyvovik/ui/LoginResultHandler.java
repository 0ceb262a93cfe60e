/*
 * Turns the login request's reply into UI actions on the login screen. A what-200 message carries
 * a Base whose success flag picks the path. A value of 1 saves the token and number, broadcasts
 * the login, closes the screen and may open the broadband order screen. A value of 0, a what of 2
 * and any other what each show a toast, call DialogUtils.startBackgroundSync and
 * clearNotificationsAndCache, and only print a ServiceException.
 */
package com.cyvovik.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cyvovik.info.Base;
import com.cyvovik.util.DialogUtils;
import com.cyvovik.util.PrefsHelper;
import com.cyvovik.util.ServiceException;

final class LoginResultHandler extends Handler {

	final MessagesLogin login;

	LoginResultHandler(MessagesLogin messagesLogin) {
		login = messagesLogin;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		case 200:
			Base base = null;
			// If obj is not a Base, base stays null and the 200 case ends without any toast.
			try {
				base = (Base) message.obj;
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (base != null) {
				// Success values other than 0 or 1 match neither case, so nothing is shown.
				switch (base.getSuccess()) {
				case 1: // 登录成功
					// The token is stored under cyvovik_Token, the key SendSmsCodeListener reads
					// back as stoken on the next code request.
					PrefsHelper.putString(login.appContext,"cyvovik_Token", base.getStoken());
					login.appContext.setUserMobile((login.msisdnEdit.getText().toString().trim()));

					Intent intent = new Intent("com.cyvovik.messageslogin");
					intent.putExtra("LOGIN", true);
					login.sendBroadcast(intent);
					Toast.makeText(login.getApplicationContext(), "登录成功", Toast.LENGTH_SHORT).show();
					Intent intent1 = new Intent("com.cyvovik.refresh.hometwo.refreshmessage");
					intent1.putExtra("REFRESHTWOHOMETITLE", true);
					login.sendBroadcast(intent1);
					login.finish();
					Intent intent2 = login.getIntent();
					// If the screen was opened with the extra wifi set to done, the same launch
					// intent is reused and retargeted to BroadBandOrder, so its other extras carry
					// over.
					if (intent2 != null && "done".equals(intent2.getStringExtra("wifi"))) {
						intent2.setClass(login, BroadBandOrder.class);
						login.startActivity(intent2);
					}
					break;
				case 0: // 登录失败
					String s = base.getErrorMsg().toString();
					String s1;
					// Only these two server messages get specific text. Any other message becomes
					// the system-busy toast.
					if ("验证码匹配失败".equals(s)) {
						s1 = "验证码有误,请重新输入";
					} else if ("非浙江移动用户".equals(s)) {
						s1 = "请输入11位浙江移动号码";
					} else {
						s1 = "系统繁忙，请稍后再试";
					}
					Toast.makeText(login, s1, Toast.LENGTH_LONG).show();
					DialogUtils.startBackgroundSync(login);
					try {
						login.appContext.clearNotificationsAndCache(login.context);
					} catch (ServiceException e) {
						e.printStackTrace();
					}
					break;
				}
			}
			break;
		case 2: // 网络连接失败
			Toast.makeText(login, "网络连接失败，请检查当前网络", Toast.LENGTH_LONG).show();
			DialogUtils.startBackgroundSync(login);
			try {
				login.appContext.clearNotificationsAndCache(login.context);
			} catch (ServiceException e) {
				e.printStackTrace();
			}
			break;
		default:
			Toast.makeText(login, "系统繁忙，请稍后再试", Toast.LENGTH_LONG).show();
			DialogUtils.startBackgroundSync(login);
			try {
				login.appContext.clearNotificationsAndCache(login.context);
			} catch (ServiceException e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
