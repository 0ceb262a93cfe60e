/*
 * Starts the network request for the business records when asked to clear. It builds the request
 * parameters from the Bussines screen's user id and the saved token, then starts an
 * AsyncThreadForHttp whose reply goes to the screen's handler.
 */
package com.cyvovik.ui;

import android.os.Handler;

import com.http.api.ponshine.thread.AsyncThreadForHttp;
import com.cyvovik.adapter.Clearable;
import com.cyvovik.gprspush.AppContext;
import com.cyvovik.model.URLs;
import com.cyvovik.util.DesUtil;
import com.cyvovik.util.Md5Digest;
import com.cyvovik.util.PrefsHelper;

import java.util.HashMap;

final class BussinesRecordLoader implements Clearable {
	final Bussines bussines;

	BussinesRecordLoader(Bussines bussines) {
		this.bussines = bussines;
	}

	@Override
	public final void clear() {
		// The user id, app context and handler are read from the Bussines screen each time clear()
		// runs, so they reflect its current state.
		String userId = bussines.userId;
		AppContext appContext = bussines.appContext;
		bussines.getHelper();
		Handler handler = bussines.handler;
		try {
			HashMap<String, String> params = new HashMap<>();
			params.put("so", "t");
			// The phone number is sent DES-encrypted, while the signature is the Md5Digest of the
			// trimmed user id joined to a fixed suffix.
			params.put("msisdn", DesUtil.encrypt(userId));
			// If no token has been saved, an empty string is sent.
			params.put("stoken", PrefsHelper.getString(appContext, "cyvovik_Token", ""));
			params.put("sign", new Md5Digest().digest(userId.trim() + "YOUR_SIGN_SALT"));
			params.put("ct", "android");
			// The reply is delivered to bussines.handler; the two 5000 values are passed through
			// to the HTTP thread unchanged.
			new AsyncThreadForHttp(handler, URLs.BUSSINES_GASBAGS_RECORD, params, 1,
					appContext, null, 5000, 5000).start();
		} catch (Exception e) {
			// 请求异常时忽略
		}
	}
}
