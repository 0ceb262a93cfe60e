/*
 * Adapts a list of per-app maps into rows that show each app's share of one day's total traffic as
 * text and as a progress bar. Each map supplies "flowvalue", "appname" and an optional "icon"
 * drawable, and totalFlow, given at construction, is the divisor for every row.
 */
package com.cyvovik.ui;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvovik.gprspush.R;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

@SuppressLint("DefaultLocale")
final class DaliyDetailPercentAdapter extends BaseAdapter {
	
	final DaliyDetailActivity activity;
	private List<HashMap<String, Object>> items;
	long totalFlow;// 某天的总流量；

	DaliyDetailPercentAdapter(DaliyDetailActivity activity,
			List<HashMap<String, Object>> items, long totalFlow) {
		this.activity=activity;
		this.items = items;
		this.totalFlow = totalFlow;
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
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		// A fresh row is inflated on each call; convertView is not reused.
		convertView = inflater.inflate(R.layout.list_detail_precent, null);
		TextView appName = (TextView) convertView.findViewById(R.id.tv_show_appname);
		TextView appFlow = (TextView) convertView.findViewById(R.id.tv_show_precent);
		ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
		ProgressBar bar = (ProgressBar) convertView.findViewById(R.id.pb_show_precent);
		
		// 计算每个应用的流量占全天总流量的百分比
		long j = Long.parseLong(items.get(position).get("flowvalue").toString());
		double percent = 0;
		// A totalFlow of 0 or less leaves percent at 0 instead of dividing by zero.
		if (totalFlow > 0) {
			// j is multiplied by 100 as a long before the double division; with j = 512 and
			// totalFlow = 2048 this gives 25.0, shown as "25.0%" with the bar at 25.
			double f = (double) (j * 100) / (double) totalFlow;
			// Locale.US keeps '.' as the decimal separator so parseDouble accepts the text; this
			// rounds to two places.
			percent = Double.parseDouble(String.format(Locale.US, "%.2f", f));
		}
		bar.setProgress((int) percent);
		appFlow.setText(percent + "%");
		appName.setText(items.get(position).get("appname").toString());
		// The icon entry may be null or an empty string; anything else is cast to Drawable.
		if(items.get(position).get("icon")!=null&&!"".equals(items.get(position).get("icon"))){
			icon.setImageDrawable((Drawable) items.get(position)
					.get("icon"));
		}else{//应用在数据库中无记录或程序被卸载时
			icon.setImageDrawable(activity.getResources().	getDrawable(R.drawable.unstall_icon));
		}
		return convertView;
	}
}
