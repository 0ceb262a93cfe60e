/*
 * Sizes a ListView to the full height of its rows by asking the adapter for a fresh view of each
 * row and measuring it.
 */
package com.cyvovik.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 列表放在ScrollView中时，按全部子项的高度设置ListView的高度，使列表完整显示。
 */
public class ListViewUtils {

	/** 以各子项测得的高度之和加上分隔线高度设为列表高度；没有适配器时不处理 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			// measure(0, 0) means UNSPECIFIED for both width and height, so rows whose height
			// depends on their width are measured unconstrained.
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Example: three rows of 50 with a divider of 2 give 150 + 2 * 2 = 154.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (adapter.getCount() - 1));
		listView.setLayoutParams(params);
	}
}
