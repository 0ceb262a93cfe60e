/*
 * Shows apps with their data use. Each item is a map with an icon Drawable (which may be absent),
 * an appName and an appFlow number. The list is held exactly as the caller passed it. getView
 * scales appFlow into K, M or G and prints up to two decimals.
 */
package com.cyvovik.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvovik.gprspush.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

/**
 * 锁屏期间耗流量的应用列表：每行显示图标、应用名和流量。appFlow为以K计的Double，
 * 与总量同样按K、M、G显示。
 */
public final class FlowListAdapter extends BaseAdapter {

	private Context context;

	private List<HashMap<String, Object>> items;

	public FlowListAdapter(Context context, List<HashMap<String, Object>> items) {
		this.context = context;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent, so the row's root layout params are not applied.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.flow_screenoff_item, null);
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.iv_app_icon);
		TextView appName = (TextView) convertView.findViewById(R.id.tv_app_name);
		TextView appSum = (TextView) convertView.findViewById(R.id.tv_app_sum);
		HashMap<String, Object> map = items.get(position);
		// 未安装的应用没有图标，用默认图标
		if (map.get("icon") != null) {
			icon.setImageDrawable((Drawable) map.get("icon"));
		} else {
			icon.setImageResource(R.drawable.unstall_icon);
		}
		// appName must be present, because a missing key makes toString throw
		// NullPointerException.
		appName.setText(map.get("appName").toString());
		// Unboxing requires appFlow to be a non-null Double. A null throws NullPointerException,
		// and any other Number type throws ClassCastException.
		double flow = (Double) map.get("appFlow");
		DecimalFormat df = new DecimalFormat("#.##");
		// From 1024 to 1048576 inclusive the value shows as M, and above that as G. Example: 1536
		// gives "1.5M", 1048576 gives "1024M", 2097152 gives "2G", and 100.5 gives "100.5K".
		if (flow >= 1024 && flow <= 1048576) {
			appSum.setText(df.format(flow / 1024) + "M");
		} else if (flow > 1048576) {
			appSum.setText(df.format(flow / 1048576) + "G");
		} else {
			appSum.setText(df.format(flow) + "K");
		}
		return convertView;
	}
}
