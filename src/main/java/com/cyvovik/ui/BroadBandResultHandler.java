/*
 * Turns order replies into feedback for BroadBandOrder. Every message first restores
 * order.showDialog and closes any progress dialog. A 200 message carrying a Base then becomes a
 * success or error dialog, 2 becomes a network-failure toast, and any other code a request-error
 * toast.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cyvovik.info.Base;
import com.cyvovik.util.DialogUtils;

final class BroadBandResultHandler extends Handler {

	final BroadBandOrder order;

	BroadBandResultHandler(BroadBandOrder broadbandorder) {
		super();
		order = broadbandorder;
	}

	public final void handleMessage(Message msg) {
		order.showDialog = true;
		if (order.stopDialog != null)
			order.stopDialog.dismiss();
		switch (msg.what) {
		case 200:
			if ((Base) msg.obj != null) {
				Base base = (Base) msg.obj;
				String resultCode = base.getResultCode();
				String s = base.getErrorMsg();
				String baseInfo = "";
				switch (base.getSuccess()) {
				case 0:
					baseInfo = "订购失败，当前使用人数过多，请稍后再试（错误码：" + resultCode
							+ ")";
					DialogUtils.showTokenDialog(baseInfo, "订购异常", order,
							10, order.progressHandler);
					break;
				case 1:
					DialogUtils.showOrderSuccessDialog(order.selectedProduct,
							1, order, order.progressHandler);
					break;
				case 5:
					DialogUtils.showOrderSuccessDialog(order.selectedProduct,
							2, order, order.progressHandler);
					break;
				default:
					String errorMsg = s;
					// The result code is added only when the server text lacks "错误码": text "fail"
					// with code "E7" becomes "fail（错误码：E7)".
					if (!s.contains("错误码"))
						errorMsg = s + "（错误码：" + resultCode + ")";
					DialogUtils.showTokenDialog(errorMsg, "订购异常", order,
							10, order.progressHandler);
					break;
				}
				// Ends the 200 case here; a 200 message with a null obj just breaks and shows
				// nothing.
				return;
			}
			break;
		case 2:
			Toast.makeText(order, "网络连接失败，请检查当前网络", 0).show();
			break;
		default:
			Toast.makeText(order, "请求异常,请刷新重试", 0).show();
			break;
		}
	}
}
