/*
 * Adapter that shows each map in items as one row of three TextViews from R.layout.test_list: uid
 * followed by tmp, then gprs, then wifi, each with its label in front. The list is kept by
 * reference, so later changes to it appear after notifyDataSetChanged.
 */
package com.cyvovik.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvovik.gprspush.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TestListAdapter extends BaseAdapter {

	final Test_ui activity;
	private List<HashMap<String, Object>> items;

	public TestListAdapter(Test_ui test_ui, List<HashMap<String, Object>> items)
	{
	   activity = test_ui;
       this.items = items;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}


	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		Map<String , Object> item = new HashMap<String , Object>();
		item = items.get(position);

		// A new row view is inflated on each call; the passed convertView is replaced, not reused.
		convertView = LayoutInflater.from(activity).inflate(R.layout.test_list, null);
		
		TextView tmP_ = (TextView) convertView.findViewById(R.id.tv_for_tmp);
		TextView gprS_ = (TextView) convertView.findViewById(R.id.tv_for_gprs);
		TextView wifI_ = (TextView) convertView.findViewById(R.id.tv_for_wifi);

		// Example: uid "1000" and tmp "12" give "tmp100012". A missing key prints as "null".
		tmP_.setText("tmp" + item.get("uid") + item.get("tmp"));
		gprS_.setText("gprs" + item.get("gprs"));
		wifI_.setText("wifi" + item.get("wifi"));
		
		return convertView;
	}
}
