/*
 * Opens HomeBarActivity with an "update" extra when the com.cyvovik.update broadcast arrives, and
 * ignores other actions.
 */
package com.cyvovik.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvovik.ui.HomeBarActivity;

/**更新APK广播接收类
 *
 */
public class PushUpdateReceive extends BroadcastReceiver {
	private static String UPDATEACTION = "com.cyvovik.update";
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(UPDATEACTION)) {
			System.out.println("kkkk broad it is  go on ");
			Intent mainActivityIntent = new Intent();
			mainActivityIntent.putExtra("update", "update");
			// A receiver's context is not an Activity, so starting an activity from it needs this
			// new-task flag.
			mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mainActivityIntent.setClass(context, HomeBarActivity.class);
			context.startActivity(mainActivityIntent);
		}
	}
}
