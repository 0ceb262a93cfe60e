/*
 * Handler that turns order result messages into UI. msg.obj must be the Context to show it in, and
 * msg.arg1 is passed through as the type. msg.what 0 and 3 both show result 0, 1 and 2 show
 * themselves, and 9 shows a toast saying the network connection is off. Other codes do nothing.
 */
package com.cyvovik.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class OrderResultHandler extends Handler {
	@Override
	public final void handleMessage(final Message msg) {
		// The cast runs for every message, so a non-Context obj throws even for codes that show
		// nothing.
		Context context = (Context) msg.obj;
		int type = msg.arg1;
		switch (msg.what) {
		case 0:
			DialogUtils.showOrderResultDialog(context, 0, type);
			break;
		case 1:
			DialogUtils.showOrderResultDialog(context, 1, type);
			break;
		case 2:
			DialogUtils.showOrderResultDialog(context, 2, type);
			break;
		case 3:
			DialogUtils.showOrderResultDialog(context, 0, type);
			break;
		case 9:
			Toast.makeText(context, "网络连接已关闭，请重新打开", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
