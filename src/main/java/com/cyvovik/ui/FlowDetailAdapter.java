/*
 * Shows one row per date for a single app, with the date written as year, month and day using
 * Chinese unit characters and the flow divided by 1024 with up to two decimals. Rows come from
 * maps whose "flow" and "date" values are strings, as FlowDetailLoader produces them.
 */
package com.cyvovik.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvovik.gprspush.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

final public class FlowDetailAdapter extends BaseAdapter {
	final FlowDetailActivity activity;
	private ArrayList<HashMap<String, Object>> items;
	public FlowDetailAdapter(FlowDetailActivity activity,ArrayList<HashMap<String, Object>> items) {
		super();
		this.activity=activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		convertView = inflater.inflate(R.layout.list_for_detail, null);
		TextView dateView = (TextView) convertView.findViewById(R.id.tv_for_date);
		TextView flowView = (TextView) convertView.findViewById(R.id.tv_for_flow);
		HashMap<String, Object>map=items.get(position);
		double flow=Double.parseDouble((String) map.get("flow"));
		// Example: "3000" becomes 2.9296875, formatted as "2.93"; "2048" gives "2", since "#.##"
		// drops trailing zeros.
		flow = flow/1024;
		DecimalFormat df = new DecimalFormat("#.##");
		String flowStr=df.format(flow);
		String date = (String) map.get("date");
		String year = date.substring(0, 4);
		String month = date.substring(4, 6);
		// Everything from index 6 on is the day, so an eight-character date yields two digits.
		String day = date.substring(6);
		date = year + "年" + month + "月" + day + "日";
		dateView.setText(date);
		flowView.setText(flowStr + "K");
		return convertView;
	}
	
}
