/*
 * Implements Clearable by reloading recharge records. It first calls AppContext.getReChargeList
 * with the database helper. It then starts an HTTP request to the reChargeList endpoint, whose
 * reply goes to the RechargeRecord screen's handler. The request carries the msisdn passed through
 * DesUtil.encrypt, the stored cyvovik_Token and the client type, with 5000 as each of the last two
 * arguments.
 */
package com.cyvovik.ui;

import android.os.Handler;

import com.http.api.ponshine.thread.AsyncThreadForHttp;
import com.cyvovik.adapter.Clearable;
import com.cyvovik.gprspush.AppContext;
import com.cyvovik.model.DatabaseHelper;
import com.cyvovik.model.URLs;
import com.cyvovik.util.DesUtil;
import com.cyvovik.util.PrefsHelper;
import com.cyvovik.util.ServiceException;

import java.util.HashMap;

final class RechargeRecordLoader implements Clearable {

	final RechargeRecord record;

	RechargeRecordLoader(RechargeRecord record) {
		this.record = record;
	}

	@Override
	public void clear() {
		try {
			String msisdn = record.msisdn;
			AppContext appContext = record.appContext;
			DatabaseHelper helper = record.databaseHelper();
			Handler handler = record.handler;
			appContext.getReChargeList(helper);
			try {
				// 请求充值记录列表
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("so", "t");
				params.put("msisdn", DesUtil.encrypt(msisdn));
				params.put("stoken", PrefsHelper.getString(appContext, "cyvovik_Token", ""));
				params.put("ct", "android");
				new AsyncThreadForHttp(handler, URLs.URL_API_HOST + "reChargeList", params, 1,
						appContext, null, 5000, 5000).start();
			} catch (Exception e) {
			}
		} catch (ServiceException e) {
			e.printStackTrace();
		}
	}

}
