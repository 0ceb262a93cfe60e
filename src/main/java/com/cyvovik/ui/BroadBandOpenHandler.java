/*
 * Handles the reply to a broadband open request on the thread whose Looper created it. what 200
 * with an OldProduect result either passes success to order.progressHandler as message 3 or shows
 * an error dialog that includes the result code. what 2 and any other code show a toast instead.
 * Every failure path sets order.showDialog and dismisses order.stopDialog when there is one.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cyvovik.info.OldProduect;
import com.cyvovik.util.DialogUtils;

final class BroadBandOpenHandler extends Handler {
	final BroadBandOrder order;

	BroadBandOpenHandler(final BroadBandOrder order) {
		super();
		this.order = order;
	}

	@Override
	public final void handleMessage(final Message msg) {
		String errorString = "";
		switch (msg.what) {
		case 200:
			if (msg.obj != null) {
				final OldProduect oldProduect = (OldProduect) msg.obj;
				errorString = oldProduect.getResultCode();
				final String errorMsg = oldProduect.getErrorMsg();
				// The paused product name is stored before the success check, so it is recorded on
				// failure too.
				order.pausedMealName = oldProduect.getOldProduct();
				switch (oldProduect.getSuccess()) {
				case 1:
					order.progressHandler.sendEmptyMessage(3);
					break;
				// success 0 gets a fixed busy message with the result code in parentheses.
				case 0:
					order.showDialog = true;
					if (order.stopDialog != null)
						order.stopDialog.dismiss();
					DialogUtils.showTokenDialog("开启失败，当前使用人数过多，请稍后再试（错误码：" + errorString + ")", "开启异常", order, 10, order.progressHandler);
					break;
				default:
					order.showDialog = true;
					if (order.stopDialog != null)
						order.stopDialog.dismiss();
					String alertErrorMsg;
					// The code is added only when the server text does not already contain 错误码, so
					// it never shows twice.
					if (!errorMsg.contains("错误码"))
						alertErrorMsg = errorMsg + "（错误码：" + errorString + ")";
					else
						alertErrorMsg = errorMsg;
					DialogUtils.showTokenDialog(alertErrorMsg, "开启异常", order, 10, order.progressHandler);
				}
				return;
			} else {
				// A 200 with no result object only closes the progress state and shows nothing.
				order.showDialog = true;
				if (order.stopDialog != null)
					order.stopDialog.dismiss();
			}
			break;
		case 2:
			order.showDialog = true;
			if (order.stopDialog != null)
				order.stopDialog.dismiss();
			Toast.makeText(order, "网络连接失败，请检查当前网络", Toast.LENGTH_SHORT).show();
			break;
		default:
			order.showDialog = true;
			if (order.stopDialog != null)
				order.stopDialog.dismiss();
			Toast.makeText(order, "请求异常,请刷新重试", Toast.LENGTH_SHORT).show();
		}
	}
}
