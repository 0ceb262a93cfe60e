/*
 * Builds one row per day from maps that hold "date" as a yyyyMMdd string and "flow" as a number in
 * K. The date is shown as yyyy-MM-dd and the flow is scaled to K, M or G with two decimals.
 */
package com.cyvovik.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvovik.gprspush.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

final class DaliyFlowAdapter extends BaseAdapter {
	final DaliyFlowActivity activity;
	ArrayList<HashMap<String, Object>> flowList;

	DaliyFlowAdapter(DaliyFlowActivity activity,
			ArrayList<HashMap<String, Object>> flowList) {
		this.activity = activity;
		this.flowList = flowList;
	}

	@Override
	public int getCount() {
		return flowList.size();
	}

	@Override
	public Object getItem(int position) {
		return flowList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		convertView = inflater.inflate(R.layout.list_daliy_detail, null);
		TextView dateView = (TextView) convertView.findViewById(R.id.tv_show_date);
		TextView flowView = (TextView) convertView.findViewById(R.id.tv_show_flow);
		// The date must be at least eight characters long, or substring throws.
		String date = flowList.get(position).get("date").toString();
		String year = date.substring(0, 4);
		String month = date.substring(4, 6);
		String day = date.substring(6, 8);
		StringBuffer sb = new StringBuffer();
		sb.append(year).append("-").append(month).append("-").append(day);
		dateView.setText(sb);
		double flow = Double.parseDouble(flowList.get(position).get("flow").toString());
		// 流量大于1M且小于1G
		if (flow > 1023 && flow < 1048576) {
			double f = Double.parseDouble(String.format(Locale.US, "%.2f", flow / 1024));
			flowView.setText(f + "M");
		} else if (flow > 1048575) {// 流量大于1G
			// Example: 1048576 becomes 1.0G.
			double f = Double.parseDouble(String.format(Locale.US, "%.2f", flow / 1048576));
			flowView.setText(f + "G");
		} else if (flow < 0) {
			flowView.setText("0K");
		} else {
			// Values from 0 to 1023 print as doubles, so 512 shows as "512.0K".
			flowView.setText(flow + "K");
		}
		return convertView;
	}
}
