/*
 * Binds a list of per-app traffic maps to rows built from the app_flow_item layout, reusing
 * recycled views through an AppFlowListViewHolder stored in each view's tag. The flow matches
 * AppFlowAdapter, but the mobile and Wi-Fi figures come from the FlowValue and WifiValue keys. The
 * caller's list is kept by reference, not copied.
 */
package com.cyvovik.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvovik.gprspush.R;
import com.cyvovik.util.FormatUtils;

import java.util.ArrayList;
import java.util.HashMap;

public final class AppFlowListAdapter extends BaseAdapter {

	private Context context;

	private ArrayList<HashMap<String, Object>> items;

	private int mode = 1;

	public AppFlowListAdapter(Context context,
			ArrayList<HashMap<String, Object>> items) {
		this.context = context;
		this.items = items;
		mode = 1;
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

		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppFlowListViewHolder holder;
		if (convertView == null) {
			holder = new AppFlowListViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.app_flow_item, null);

			holder.appName = (TextView) convertView
					.findViewById(R.id.tv_app_name);
			holder.totalFlow = (TextView) convertView
					.findViewById(R.id.tv_app_flow);
			holder.mobileFlow = (TextView) convertView
					.findViewById(R.id.tv_flow_mobile_value);
			holder.wifiFlow = (TextView) convertView
					.findViewById(R.id.tv_flow_wifi_value);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.iv_app_icon);

			convertView.setTag(holder);
		} else {
			holder = (AppFlowListViewHolder) convertView.getTag();
		}

		HashMap<String, Object> map = items.get(position);
		if (map != null && holder != null) {

			// A null or empty-string icon entry shows the unstall_icon drawable instead; otherwise
			// the entry must be a Drawable.
			if (items.get(position).get("icon") != null && !"".equals(items.get(position).get("icon"))) {
				holder.icon.setImageDrawable((Drawable) items.get(position).get(
						"icon"));
			} else {
				holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.unstall_icon));
			}
			// A missing AppName entry throws on toString, so every map needs one.
			holder.appName.setText(map.get("AppName").toString());
			// The allValue, FlowValue and WifiValue entries are cast to Long before they are
			// formatted by FormatUtils.formatFileSize.
			holder.totalFlow
					.setText(FormatUtils.formatFileSize((Long) map
							.get("allValue")));
			holder.mobileFlow.setText("移动:"
					+ FormatUtils.formatFileSize((Long) map
							.get("FlowValue")));
			holder.wifiFlow.setText("Wifi:"
					+ FormatUtils
							.formatFileSize((Long) map.get("WifiValue")));
			// mode starts at 1, so the total is highlighted in pink and the mobile text is grey.
			if (mode == 1) {
				holder.totalFlow.setTextColor(context.getResources().getColor(R.color.pink));
				holder.mobileFlow.setTextColor(Color.GRAY);
			} else {
				holder.totalFlow.setTextColor(Color.GRAY);
				holder.mobileFlow.setTextColor(R.color.pink);
			}
		}

		return convertView;
	}

}
