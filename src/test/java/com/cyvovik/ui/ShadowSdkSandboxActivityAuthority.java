package com.cyvovik.ui;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;

/**
 * Launching an embedded activity (LocalActivityManager) asks whether the intent is for the SDK
 * sandbox, which Robolectric's package manager cannot answer; on a phone an app's own activity
 * never is.
 */
@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {
	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
