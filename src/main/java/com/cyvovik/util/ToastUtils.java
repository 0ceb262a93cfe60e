/*
 * Shows the message as a long-duration toast in the given context.
 */
package com.cyvovik.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
}
