/*
 * Handles UI-thread messages for the broadband order screen by reading and writing fields of the
 * BroadBandOrder it wraps. Message 4 orders a chosen product, and message 5 starts a speed-up with
 * the string in msg.obj. Both first show a non-cancellable progress dialog in order.stopDialog and
 * clear order.showDialog, which BroadBandResultHandler sets back, closing the dialog when a reply
 * arrives. Message 111 opens the product list and message 3 starts the IP check.
 */
package com.cyvovik.ui;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.http.api.ponshine.thread.AsyncThreadForHttp;
import com.cyvovik.gprspush.AppContext;
import com.cyvovik.info.BoradBand;
import com.cyvovik.info.OldProduect;
import com.cyvovik.info.ProductsInfo;
import com.cyvovik.model.URLs;
import com.cyvovik.request.HttpRequests;
import com.cyvovik.util.DesUtil;
import com.cyvovik.util.DialogUtils;
import com.cyvovik.util.ServiceException;

import java.util.Date;
import java.util.HashMap;

final class BroadBandOrderHandler2 extends Handler {

	final BroadBandOrder order;

	BroadBandOrderHandler2(BroadBandOrder broadbandorder) {
		super();
		order = broadbandorder;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 5:
			String s = msg.obj.toString();
			try {
				order.stopDialog = new ProgressDialog(order);
				order.stopDialog.setCanceledOnTouchOutside(false);
				order.stopDialog.setMessage("宽带提速开启中...");
				order.stopDialog.show();
				order.showDialog = false;
				HttpRequests.requestStartBroadband(order.account, s,
						order.appContext, order.orderHandler,
						OldProduect.class, order.userId, order.userToken);
			} catch (ServiceException httpexception1) {
				System.out.println("zzzz run handler 出现异常");
				// No reply will come to close the dialog shown above, so it is closed here. The 0
				// is Toast.LENGTH_SHORT.
				order.stopDialog.dismiss();
				Toast.makeText(order.mContext, "系统繁忙，请稍后再试", 0).show();
				httpexception1.printStackTrace();
			}
			break;
		case 4:
			// Stored before the request because the result handler later passes
			// order.selectedProduct to the success dialog.
			order.selectedProduct = (ProductsInfo) msg.obj;
			order.stopDialog = new ProgressDialog(order);
			order.stopDialog.setCanceledOnTouchOutside(false);
			order.stopDialog.setMessage("业务办理中...");
			order.stopDialog.show();
			order.showDialog = false;
			String account = order.account;
			String productId = order.selectedProduct.getProductId();
			AppContext appContext = order.appContext;
			Handler handler = order.productHandler;
			String userId = order.userId;
			String userToken = order.userToken;
			// first nine digits of the current time in milliseconds
			String timestamp = String.valueOf(new Date().getTime()).substring(
					0, 9);
			try {
				HashMap<String, String> params = new HashMap<String, String>();
				// The mobile number, user id and account go through DesUtil.encrypt, while the
				// token, device id and product id are sent as given.
				params.put("m", DesUtil.encrypt(appContext.getUserMobile()));
				params.put("ct", "android");
				// Keeping nine of the thirteen digits of a millisecond time drops the last four,
				// so "t" changes once every 10,000 ms.
				params.put("t", timestamp);
				params.put("v", appContext.getAppVersionName());
				params.put("ci", "1010004");
				params.put("ui", DesUtil.encrypt(userId));
				params.put("up", userToken);
				params.put("i", appContext.getDeviceIdentifier());
				params.put("ac", DesUtil.encrypt(account));
				params.put("pro", productId);
				// The request is handed to AsyncThreadForHttp with order.productHandler and
				// started. The dialog stays open until the catch below or a handler closes it.
				new AsyncThreadForHttp(handler, URLs.ORDERBROADBAND, params, 1,
						appContext, BoradBand.class, 20000, 30000).start();
			} catch (Exception e) {
				order.stopDialog.dismiss();
				Toast.makeText(order.mContext, "系统繁忙，请稍后再试", 0).show();
				e.printStackTrace();
			}
			break;
		case 111:
			// The product list opens only when currentMealName has at least two characters;
			// otherwise the message is dropped.
			if (!"".equals(order.currentMealName)
					&& order.currentMealName.length() > 1) {
				DialogUtils.showProductListDialog(order.productList, order,
						order.account, order.appContext.getUserMobile(),
						order.progressHandler);
			}
			break;
		case 3:
			order.startIpCheck();
			break;

		default:
			break;
		}
	}
}
