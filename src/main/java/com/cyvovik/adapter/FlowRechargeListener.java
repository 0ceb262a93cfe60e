/*
 * Handles taps on the buy-flow area. It records the click on a background ClickRecordThread with
 * the adapter's modelCode, the current time and BaseActivity.time, then opens the Web activity on
 * URLs.URL_API_HOST plus llgj.jsp, with a title, model extras and the adapter's modelCode as
 * models.
 */
package com.cyvovik.adapter;

import android.content.Intent;
import android.view.View;

import com.cyvovik.model.URLs;
import com.cyvovik.ui.BaseActivity;
import com.cyvovik.ui.Web;
import com.cyvovik.util.ClickRecordThread;

final class FlowRechargeListener implements View.OnClickListener {

    final FlowAdapter adapter;

	FlowRechargeListener(FlowAdapter flowadapter) {
		adapter = flowadapter;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
        long enterTime = BaseActivity.time;
        long now = System.currentTimeMillis();
		intent.putExtra("nextmodels", "100030");
		intent.putExtra("mymodels", "200010");
        (new ClickRecordThread(adapter.modelCode, "10003003", null, "200010", now, enterTime)).start();
		intent.putExtra("llgjloadurl", (new StringBuilder(String
				.valueOf(URLs.URL_API_HOST))).append("llgj.jsp").toString());
		intent.putExtra("llgjloadtitle", "充流量");
		intent.putExtra("models", adapter.modelCode);
		intent.setClass(adapter.context, Web.class);
		adapter.context.startActivity(intent);
	}
}
