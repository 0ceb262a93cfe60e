/*
 * Handles taps on the flow guide area. It records the click on a background ClickRecordThread with
 * the adapter's modelCode, the current time and BaseActivity.time, then opens the Web activity on
 * URLs.URL_API_HOST plus llzn.jsp, with a page title and the nextmodels and mymodels extras.
 */
package com.cyvovik.adapter;

import android.content.Intent;
import android.view.View;

import com.cyvovik.model.URLs;
import com.cyvovik.ui.BaseActivity;
import com.cyvovik.ui.Web;
import com.cyvovik.util.ClickRecordThread;

final class FlowGuideListener implements View.OnClickListener {

	final FlowAdapter adapter;

	FlowGuideListener(FlowAdapter flowadapter) {
		adapter = flowadapter;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
        long enterTime = BaseActivity.time;
        long now = System.currentTimeMillis();
		intent.putExtra("nextmodels", "100030");
		intent.putExtra("mymodels", "100032");
        (new ClickRecordThread(adapter.modelCode, "10003004", null, "100032", now, enterTime)).start();
		intent.putExtra("llgjloadurl", (new StringBuilder(String
				.valueOf(URLs.URL_API_HOST))).append("llzn.jsp").toString());
		intent.putExtra("llgjloadtitle", "流量指南");
		intent.setClass(adapter.context, Web.class);
		adapter.context.startActivity(intent);

	}
}
