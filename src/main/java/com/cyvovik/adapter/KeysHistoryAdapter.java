/*
 * Lists search-keyword history. Each item is a map, and only its keys_title value is shown, with
 * the detail line blanked. The list starts empty. setItems swaps in a copy and clearItems empties
 * it, and both redraw.
 */
package com.cyvovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvovik.gprspush.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 地图搜索历史关键字列表，每行显示keys_title
 */
public final class KeysHistoryAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();

	public KeysHistoryAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public final void clearItems() {
		items.clear();
		notifyDataSetChanged();
	}

	/**
	 * 保存列表的副本，之后调用方对列表的修改不影响适配器
	 */
	public final void setItems(ArrayList<HashMap<String, String>> list) {
		// A null list is ignored, which keeps the current items and skips the redraw, so use
		// clearItems to empty the list.
		if (list != null) {
			// The copy is shallow: the maps are shared, so editing one changes its row at the next
			// redraw.
			items = new ArrayList<HashMap<String, String>>(list);
			notifyDataSetChanged();
		}
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.map_search_item, null);
		}
		((TextView) convertView.findViewById(R.id.search_list_text)).setText(items.get(position).get("keys_title"));
		((TextView) convertView.findViewById(R.id.search_list_detail)).setText("");
		return convertView;
	}
}
