/*
 * Shows a list of installed apps, one row each with icon, label and version, and the same
 * caller-given text on every row's button. It keeps the caller's list itself, so changes to that
 * list appear after notifyDataSetChanged.
 */
package com.cyvovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvovik.app.AppManagerFragment.InstallBean;
import com.cyvovik.gprspush.R;

import java.util.List;

/**
 * 已安装应用列表：图标、名称、版本，右侧按钮显示给定的文字（如“卸载”）。
 */
public class AppListAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List<InstallBean> apps;
	private final String buttonText;

	public AppListAdapter(Context context, List<InstallBean> apps, String buttonText) {
		this.inflater = LayoutInflater.from(context);
		this.apps = apps;
		this.buttonText = buttonText;
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating without a parent means the root layout params from the item layout are not
			// applied. Recycled rows skip this step.
			convertView = inflater.inflate(R.layout.app_list_item, null);
		}
		// Every view is set on each call, including the emptied size text, so a recycled row keeps
		// nothing from its previous app.
		InstallBean app = apps.get(position);
		((ImageView) convertView.findViewById(R.id.app_icon)).setImageDrawable(app.getIcon());
		((TextView) convertView.findViewById(R.id.app_name)).setText(app.getLabel());
		((TextView) convertView.findViewById(R.id.dlnumber)).setText("版本：" + app.getVerison());
		((TextView) convertView.findViewById(R.id.app_size)).setText("");
		((TextView) convertView.findViewById(R.id.app_down_background)).setText(buttonText);
		return convertView;
	}
}
