/*
 * Opens DaliyDetailActivity for a tapped day, reading the row's shown flow and date back from its
 * text views.
 */
package com.cyvovik.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cyvovik.gprspush.R;

final class DaliyFlowItemClickListener implements AdapterView.OnItemClickListener{
	final DaliyFlowActivity activity;
	DaliyFlowItemClickListener(DaliyFlowActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 列表Item点击事件
		TextView dateView = (TextView) view.findViewById(R.id.tv_show_date);
		TextView flowView = (TextView) view.findViewById(R.id.tv_show_flow);
		String flowSum = (String) flowView.getText();
		// Removing "K" and the dashes turns the text set by DaliyFlowAdapter back into a bare
		// number and a yyyyMMdd date, which go out as the "flow" and "date" extras.
		flowSum = flowSum.replace("K", "");
		String date = (String) dateView.getText();
		date = date.replace("-", "");
		Intent intent = new Intent();
		intent.putExtra("flow", flowSum);
		intent.putExtra("date", date);
		intent.setClass(activity, DaliyDetailActivity.class);
		activity.startActivity(intent);
	}
	

}
