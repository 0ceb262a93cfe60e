/*
 * Worker thread that submits one order request and reports the outcome to a handler. After a 500
 * ms pause it posts product parameters built from appContext, count and userId to the
 * newjybServlet endpoint, dismisses the dialog, maps the response text to a message code with arg1
 * set to the list position, and sends that message with the context as obj. A missing network also
 * hides the given view, posted to the UI thread.
 */
package com.cyvovik.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.http.api.ponshine.http.AsyncHttpURLConnection;
import com.http.api.ponshine.info.HttpInfo;
import com.cyvovik.gprspush.AppContext;
import com.cyvovik.model.URLs;
import com.cyvovik.request.HttpRequests;

import java.util.HashMap;

public final class OrderRequestThread extends Thread {
    
    AppContext appContext;
    Handler handler;
    final Context context;
    final AlertDialog dialog;
    final int count;
    final String userId;
    final String dateText;
    Message message;
    String defaultText;
    int position;
    final View view;

    public OrderRequestThread(Handler handler,Context context, AlertDialog dialog, AppContext appContext, View view, int position, String userId, int count, String dateText) {
        super();
        this.handler = handler;
        this.context = context;
        this.dialog = dialog;
        this.appContext = appContext;
        this.defaultText = DialogUtils.orderId;
        this.message = null;
        this.position = 0;
        this.view = view;
        this.position = position;
        this.userId = userId;
        this.count = count;
        this.dateText = dateText;
    }

	@Override
	public final void run() {
        // When offline a what=9 message is prepared, but the request below still runs and its
        // matching branch replaces that message.
        if (!DialogUtils.isNetworkAvailable(this.context)) {
        	this.message = new Message();
        	this.message.what = 9;
            // Views may only be changed on the UI thread.
            this.view.post(new Runnable() {
                public void run() {
                    view.setVisibility(View.INVISIBLE);
                }
            });
        }
        try {
			Thread.sleep(500L);
	        try {
				String s = "";
				HashMap<String, String> params = HttpRequests.buildProductParams(this.appContext, String.valueOf(this.count), this.userId);
				AsyncHttpURLConnection asyncHttpURLConnection = new AsyncHttpURLConnection();
				HttpInfo httpinfo =asyncHttpURLConnection.httpPost(URLs.URL_API_HOST + "newjybServlet",params ,5000,5000);
				// A null result or an empty response string leaves s empty, which matches no digit
				// and ends in code 10086.
				if ((httpinfo != null) && (!"".equals(httpinfo.getRequestStr()))) {
					s = httpinfo.getRequestStr();
				}
				this.dialog.dismiss();
				// Digits are tested in the order 1, 0, 2, 3, so a response "21" gives what=1; with
				// dateText containing 月 it becomes 2 instead.
				if (s.contains("1")) {
					this.message = new Message();
					this.message.what = 1;
					if (this.dateText.contains("月")) {
						this.message.what = 2;													//包月
					}
					this.message.arg1 = this.position;;
				} else if (s.contains("0")) {
					this.message = new Message();
					this.message.what = 0;
					this.message.arg1 = this.position;
				} else if (s.contains("2")) {
					this.message = new Message();
					this.message.what = 2;
					this.message.arg1 = this.position;;
				} else if (s.contains("3")) {
					this.message = new Message();
					this.message.what = 3;
					this.message.arg1 = this.position;;
				} else {
					this.message = new Message();
					this.message.what = 10086;
					this.message.arg1 = this.position;;
				}
			} catch (ServiceException serviceException) {
				serviceException.printStackTrace();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
        // The context travels as obj so the handler can use it when reacting to the code.
        this.message.obj = this.context;
        this.handler.sendMessage(this.message);
	}
}
