/*
 * Shows search results as rows with a title and a detail line, taken from the keys_title and
 * keys_detail entries of each map. setItems swaps in a shallow clone of the caller's list, so
 * later changes to that list are not seen until setItems is called again. clear empties only the
 * adapter's own copy, then refreshes the list.
 */
package com.cyvovik.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvovik.gprspush.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class SearchResultAdapter extends BaseAdapter {
	static final Handler handler = new Handler();
	private int layoutId;

	private LayoutInflater inflater;

	private ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();

	private Context context;

	public final void clear() {
		if (this.items != null) {
			this.items.clear();
		}
		notifyDataSetChanged();
	}
	

	public SearchResultAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		layoutId = R.layout.map_search_item;
	}

	public final void setItems(ArrayList<HashMap<String, String>> list) {
		// A null list is ignored, which keeps the current rows and skips the refresh.
		if (list != null) {
			this.items = ((ArrayList<HashMap<String, String>>) list
					.clone());
			notifyDataSetChanged();
		}
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int i) {
		return i;
	}

	public long getItemId(int i) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup viewGroup) {
		SearchResultViewHolder holder = null;
		// A row is inflated from map_search_item only when no recycled view is given; its holder
		// travels in the view's tag.
		if (convertView == null) {
			convertView = inflater.inflate(layoutId, null);
			holder = new SearchResultViewHolder(this);
			holder.titleView = ((TextView) convertView
					.findViewById(R.id.search_list_text));
			holder.detailView = ((TextView) convertView
					.findViewById(R.id.search_list_detail));
			convertView.findViewById(R.id.think_list);
			convertView.setTag(holder);
		} else {
			holder = ((SearchResultViewHolder) convertView.getTag());
		}
		if (items != null) {
			// position must be within items, and a key missing from the map sets the text to null.
			holder.titleView.setText(items.get(position).get("keys_title"));
			holder.detailView.setText(items.get(position).get("keys_detail"));
		}
		return convertView;
	}
}
