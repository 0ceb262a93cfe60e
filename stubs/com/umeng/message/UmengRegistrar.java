/*
 * Stand-in for the umeng push SDK's UmengRegistrar: the device token PushAgent.enable() gave this
 * device, or "" before that.
 */
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

	public static String getRegistrationId(Context context) {
		return context.getSharedPreferences(PushAgent.PREFS, Context.MODE_PRIVATE).getString(PushAgent.KEY_TOKEN, "");
	}
}
