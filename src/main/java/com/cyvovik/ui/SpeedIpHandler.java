/*
 * Handles the result of an IP lookup for a broadband order. The order button is first made
 * unclickable and greyed. On a 200 message carrying an IpInfo, the IP and port are stored on the
 * order as userId and userToken, and a broadband request is issued that reports to the order's
 * noticeHandler. Every failure path closes the loading and stop dialogs, and most of them show a
 * busy toast.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cyvovik.request.HttpRequests;
import com.cyvovik.gprspush.R;
import com.cyvovik.info.BoradBand;
import com.cyvovik.info.IpInfo;
import com.cyvovik.util.ServiceException;

final class SpeedIpHandler extends Handler {
	final BroadBandOrder order;

	SpeedIpHandler(BroadBandOrder broadBandOrder) {
		order = broadBandOrder;
	}

	@Override
	public final void handleMessage(Message message) {
		// The button is locked before the result is inspected, so it stays locked on failure paths
		// as well as on success.
		order.orderButton.setClickable(false);
		order.orderButton.setBackgroundDrawable(order.getResources().getDrawable(R.drawable.shape_btn_normal));
		int msgType = message.what;
		// 200 is the success code; message.obj is then expected to be an IpInfo, and any other
		// what value takes the final else branch.
		if (msgType == 200) {
			try {
				IpInfo ipInfo = (IpInfo) message.obj;
				if (ipInfo != null) {
					// The IP becomes userId and the port becomes userToken, and both are passed
					// straight into requestBroadband.
					order.userId = ipInfo.getIP();
					order.userToken = ipInfo.getPORT();
					try {
						// The response is not handled here; it is delivered to
						// order.noticeHandler.
						HttpRequests.requestBroadband(order.appContext,
								order.noticeHandler, BoradBand.class,
								order.userId, order.userToken);
					} catch (ServiceException e) {
						// The request could not be issued, so the dialogs are closed to leave the
						// screen usable, and the user is told to retry.
						e.printStackTrace();
						if (order.loadingDialog != null) {
							order.loadingDialog.dismiss();
						}
						if (order.stopDialog != null) {
							order.stopDialog.dismiss();
						}
						Toast.makeText(order.mContext, "系统繁忙，请稍后再试",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					// A 200 message without an IpInfo is treated like a failed lookup.
					if (order.loadingDialog != null) {
						order.loadingDialog.dismiss();
					}
					if (order.stopDialog != null) {
						order.stopDialog.dismiss();
					}
					System.out.println("zzzz run speedhandler 获取ip失败");

					Toast.makeText(order.mContext, "系统繁忙，请稍后再试",
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				if (order.loadingDialog != null) {
					order.loadingDialog.dismiss();
				}
				if (order.stopDialog != null) {
					order.stopDialog.dismiss();
				}
			}
		} else {
			if (order.loadingDialog != null) {
				order.loadingDialog.dismiss();
			}
			if (order.stopDialog != null) {
				order.stopDialog.dismiss();
			}
			System.out.println("zzzz speed handler 没有请求到网络");
			Toast.makeText(order.mContext, "系统繁忙，请稍后再试", Toast.LENGTH_SHORT)
					.show();
		}

	}
}
