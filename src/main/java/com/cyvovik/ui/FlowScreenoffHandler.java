/*
 * On code 0, binds the list of per-app screen-off flows to the list view and shows their sum. An
 * empty list swaps the text header for the no-app layout, and the sum is formatted and labelled K,
 * M or G.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cyvovik.adapter.FlowListAdapter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class FlowScreenoffHandler extends Handler{
	final FlowScreenoffAcitvity activity;
	FlowScreenoffHandler(FlowScreenoffAcitvity activity){
		this.activity=activity;
	}
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.setProgressVisible(false);
			activity.dailyList = (List<HashMap<String, Object>>) msg.obj;
			if(activity.dailyList.size()==0){
				activity.noAppLayout.setVisibility(View.VISIBLE);
				activity.textLayout.setVisibility(View.GONE);
			}
			activity.adapter = new FlowListAdapter(activity, activity.dailyList);
			Map<String, Object> map = new HashMap<String, Object>();
			for (int i = 0; i < activity.dailyList.size(); i++) {
				map = (HashMap<String, Object>) activity.dailyList.get(i);
				// Each appFlow must be a Double; the sum is added to the current value of
				// activity.totalFlow.
				activity.totalFlow += (Double) map.get("appFlow");
			}
			activity.listView.setAdapter(activity.adapter);
			// US symbols keep '.' as the separator so the formatted text parses back.
			DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
			String totalStr = df.format(activity.totalFlow);
			// Example: a total of 1536.456 formats as "1536.46", falls in this range and shows as
			// "1.5M"; exactly 1048576 shows "1024M".
			if (Double.parseDouble(totalStr) >= 1024
					&& Double.parseDouble(totalStr) <= 1048576) {
				totalStr = df.format(Double.parseDouble(totalStr) / 1024);
				activity.flowText.setText("以下软件在锁屏期间共消耗数据流量"+ totalStr + "M");
			} else if (Double.parseDouble(totalStr) > 1048576) {
				totalStr = df.format(Double.parseDouble(totalStr) / 1048576);
				activity.flowText.setText("以下软件在锁屏期间共消耗数据流量"+ totalStr + "G");
			} else {
				// Totals under 1024 stay in K, for example "512.3K".
				activity.flowText.setText("以下软件在锁屏期间共消耗数据流量"+ totalStr + "K");
			}
		}
	}

}
