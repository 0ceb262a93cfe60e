/*
 * Item click listener tied to a TrafficActivity; list clicks reach onItemClick with the row view,
 * position and id.
 */
package com.cyvovik.ui;

import android.view.View;
import android.widget.AdapterView;

/** 流量页面点击事件的监听*/
final class TrafficItemClickListener implements AdapterView.OnItemClickListener {
	final TrafficActivity activity;

	TrafficItemClickListener(TrafficActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int location, long id) {
	}
}
