/*
 * Handles the reply to a broadband pause request and follows the same path as
 * BroadBandOpenHandler, except that the result is a Base and the dialogs carry pause wording.
 * Success sends message 3 to order.progressHandler. Every other outcome sets order.showDialog,
 * dismisses any stopDialog, and shows a dialog or toast.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cyvovik.info.Base;
import com.cyvovik.util.DialogUtils;

final class BroadBandPauseHandler extends Handler {
	final BroadBandOrder order;

	BroadBandPauseHandler(final BroadBandOrder order) {
		super();
		this.order = order;
	}

	@Override
	public final void handleMessage(final Message msg) {
		String errorString = "";
		switch (msg.what) {
		case 200:
			if (msg.obj != null) {
				final Base base = (Base) msg.obj;
				errorString = base.getResultCode();
				final String errorMsg = base.getErrorMsg();
				// success 1 hands off to progressHandler, 0 shows the busy message, and any other
				// value shows the server's own text.
				switch (base.getSuccess()) {
				case 1:
					order.progressHandler.sendEmptyMessage(3);
					break;
				case 0:
					order.showDialog = true;
					if (order.stopDialog != null)
						order.stopDialog.dismiss();
					DialogUtils.showTokenDialog("暂停失败，当前使用人数过多，请稍后再试（错误码：" + errorString + ")", "暂停异常", order, 10, order.progressHandler);
					break;
				default:
					order.showDialog = true;
					if (order.stopDialog != null)
						order.stopDialog.dismiss();
					String alertErrorMsg;
					// The result code is appended only if the server text lacks 错误码.
					if (!errorMsg.contains("错误码"))
						alertErrorMsg = errorMsg + "（错误码：" + errorString + ")";
					else
						alertErrorMsg = errorMsg;
					DialogUtils.showTokenDialog(alertErrorMsg, "暂停异常", order, 10, order.progressHandler);
				}
				return;
			} else {
				// A 200 without a Base object ends silently after closing the progress state.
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
