/*
 * Feeds an expandable list with one fixed group header whose children are the entries of the
 * RechargeRecord activity's records list. Each group and child view is inflated anew on every
 * call, and convertView is ignored. Each view gets a listener that consumes its touches. A child
 * row shows the transaction amount and the processing time formatted as year-month-day
 * hours:minutes:seconds. Ids are the positions themselves and are reported as stable.
 */
package com.cyvovik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.R;
import com.cyvovik.info.RechargeRecordInfo;
import com.cyvovik.ui.RechargeRecord;
import com.cyvovik.util.DateUtils;

public final class RechargeRecordAdapter extends BaseExpandableListAdapter {

	/**
	 * The single title here makes getGroupCount return 1.
	 */
	public String[] groups = { "银行卡充值记录" };

	private AppContext appContext;
	private Context context;
	private RechargeRecord activity;

	public RechargeRecordAdapter(RechargeRecord context, Context mContext) {
		this.activity = context;
		this.context = mContext;
		// The application object must be an AppContext, or this cast throws a ClassCastException.
		appContext = (AppContext) activity.getApplicationContext();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// groupPosition is ignored; with one group, childPosition indexes activity.records
		// directly.
		return activity.records.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View v = activity.getLayoutInflater().inflate(
				R.layout.recharge_group_child_alert, null);
		TextView tv = (TextView) v.findViewById(R.id.tv_bussines_title_alert_money);
		TextView radio=(TextView)v.findViewById(R.id.tv_bussines_title_alert_normal_time);
		RechargeRecordInfo mRechargeRecord;
		// A null record leaves both texts as they were inflated from the layout.
		if (getChild(groupPosition, childPosition) != null
				&& !"".equals(getChild(groupPosition, childPosition))) {
			mRechargeRecord=(RechargeRecordInfo)getChild(groupPosition, childPosition);
			// Trims the amount, then cuts its last character; an empty amount is shown as is.
			String amount = mRechargeRecord.getTranamt().trim();
			// For example, " 12.50 " is trimmed to "12.50" and shown as "12.5".
			tv.setText(amount.length() > 0 ? amount.substring(0, amount.length() - 1) : amount);
			radio.setText(DateUtils.formatDate(mRechargeRecord.getDealwithtime(), 
					"yyyy-MM-dd HH:mm:ss"));
		}
		v.setOnTouchListener(new ChildTouchConsumer(this));
		return v;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return activity.records.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Any groupPosition other than 0 throws an ArrayIndexOutOfBoundsException, since groups
		// holds one entry.
		return groups[groupPosition];
	}

	@Override
	public int getGroupCount() {
		return groups.length;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		View v = activity.getLayoutInflater().inflate(
				R.layout.bussines_group_alert, null);

		TextView tv = (TextView) v
				.findViewById(R.id.tv_bussines_title_z);

		tv.setText(getGroup(groupPosition).toString());

		v.setOnTouchListener(new GroupTouchConsumer(this));
		return v;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
