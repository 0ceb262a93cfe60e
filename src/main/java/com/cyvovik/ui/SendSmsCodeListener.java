/*
 * Requests an SMS verification code for the number typed on the login screen. The button is locked
 * first, then the number is checked; a blank or non-11-character entry shows a toast and restores
 * the button. A valid number is sent with a signature and the saved token on an
 * AsyncThreadForHttp, whose reply goes to the screen's smsHandler.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.http.api.ponshine.thread.AsyncThreadForHttp;
import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.R;
import com.cyvovik.info.Base;
import com.cyvovik.model.URLs;
import com.cyvovik.util.DesUtil;
import com.cyvovik.util.FormatUtils;
import com.cyvovik.util.Md5Digest;
import com.cyvovik.util.PrefsHelper;

import java.util.HashMap;

final class SendSmsCodeListener implements android.view.View.OnClickListener {

	final MessagesLogin login;

	SendSmsCodeListener(MessagesLogin messagesLogin) {
		login = messagesLogin;
	}

	public final void onClick(View view) {
		// 获取短信验证码按钮
		MessagesLogin.getCodeButton.setEnabled(false);
		MessagesLogin.getCodeButton.setText("请稍候..");
		String msisdnEdit = login.msisdnEdit.getText().toString();
		if (FormatUtils.isBlank(msisdnEdit)) {
			Toast.makeText(login, R.string.msisdn, Toast.LENGTH_LONG).show();
			MessagesLogin.getCodeButton.setEnabled(true);
			MessagesLogin.getCodeButton.setText("获取短信验证码");
			return;
		}
		// Length is tested on the untrimmed text, so spaces count toward 11. For example, 10
		// digits plus a trailing space pass, while the signature below uses the trimmed value.
		if (msisdnEdit.length() != 11) {
			Toast.makeText(login, R.string.msisdn, Toast.LENGTH_LONG).show();
			MessagesLogin.getCodeButton.setEnabled(true);
			MessagesLogin.getCodeButton.setText("获取短信验证码");
			return;
		}
		try {
			System.out.println("--------------login--");
			Handler handler = login.smsHandler;
			AppContext appContext = login.appContext;
			Md5Digest signHelper = new Md5Digest();
			HashMap<String, String> params = new HashMap<String, String>();
			// The number is sent encrypted through DesUtil.encrypt, while the signature is
			// computed from the plain trimmed number.
			params.put("msisdn", DesUtil.encrypt(msisdnEdit));
			// 签名 = 号码 + 签名盐
			params.put("sign", signHelper.digest(msisdnEdit.trim() + "YOUR_SIGN_SALT"));
			params.put("sec", "t");
			// Falls back to an empty token when no earlier login has saved one.
			params.put("stoken", PrefsHelper.getString(appContext, "cyvovik_Token", ""));
			params.put("ct", "android");
			params.put("version", appContext.getAppVersionName());
			// The request goes to the loginCode path under URL_API_HOST. Base.class and smsHandler
			// are passed along for handling the reply.
			new AsyncThreadForHttp(handler, URLs.URL_API_HOST + "loginCode", params, 1, appContext, Base.class, 25000, 25000).start();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
}
