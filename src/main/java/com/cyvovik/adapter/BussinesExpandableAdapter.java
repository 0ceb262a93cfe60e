/*
 * Expandable list adapter that reads the Bussines activity's groupTitles and displayData arrays
 * each time the list asks, so it reflects whatever those fields hold at that moment. Groups come
 * from groupTitles. A group's children are the strings at the same index of displayData, each
 * split at '|' into a name line and a status line.
 */
package com.cyvovik.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.cyvovik.ui.Bussines;

/**
 * 业务记录：组为 groupTitles，子项为 displayData 中 "名称|状态" 形式的行
 */
public class BussinesExpandableAdapter extends BaseExpandableListAdapter {
	private final Bussines bussines;

	public BussinesExpandableAdapter(Bussines bussines) {
		this.bussines = bussines;
	}

	/**
	 * Treats a null displayData or a null group entry as having no children. It assumes
	 * displayData has an entry for every group index.
	 */
	private String[] children(int groupPosition) {
		String[][] data = bussines.displayData;
		return data == null || data[groupPosition] == null ? new String[0] : data[groupPosition];
	}

	@Override
	public int getGroupCount() {
		// Null titles count as zero groups, so the list never requests a group view.
		return bussines.groupTitles == null ? 0 : bussines.groupTitles.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return children(groupPosition).length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return bussines.groupTitles[groupPosition];
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return children(groupPosition)[childPosition];
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// The ids are positions, which shift whenever the arrays change, so they are not stable.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The activity serves as the inflater context, and the view takes parent's layout
			// params without being attached to it.
			convertView = LayoutInflater.from(bussines).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(bussines.groupTitles[groupPosition]);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(bussines).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		String row = children(groupPosition)[childPosition];
		// Example: "A|B" shows A over B, "A" shows A over an empty line, "A|B|C" drops C, and a
		// null row shows two empty lines.
		String[] parts = row == null ? new String[] { "" } : row.split("\\|");
		((TextView) convertView.findViewById(android.R.id.text1)).setText(parts[0]);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(parts.length > 1 ? parts[1] : "");
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are not selectable, so tapping one fires no child click.
		return false;
	}
}
