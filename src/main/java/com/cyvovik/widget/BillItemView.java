/*
 * Inflates bill_item into itself and fills the name, value and usage texts from the single bill
 * record that type selects.
 */
package com.cyvovik.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvovik.gprspush.R;
import com.cyvovik.model.userbill.InMealCost;
import com.cyvovik.model.userbill.InUseDetail;
import com.cyvovik.model.userbill.OutMealCost;
import com.cyvovik.model.userbill.OutUseDetail;

/**
 * 账单中的一行。type 1：套餐内费用，2：套餐外费用，3：套餐内使用详情，4：套餐外使用详情；
 * 只用与type对应的那一项，其余传null。
 */
public final class BillItemView extends LinearLayout {

	public BillItemView(Context context, int type, InMealCost inMealCost,
			OutMealCost outMealCost, InUseDetail inUseDetail,
			OutUseDetail outUseDetail) {
		super(context);
		// With attachToRoot set to true, the layout's views become children of this LinearLayout,
		// and inflate returns this view itself.
		View rootView = LayoutInflater.from(context).inflate(R.layout.bill_item, this, true);
		TextView nameText = (TextView) rootView.findViewById(R.id.bill_item_name);
		TextView valueText = (TextView) rootView.findViewById(R.id.bill_item_value);
		TextView usedText = (TextView) rootView.findViewById(R.id.bill_item_used);
		switch (type) {
		case 1:
			// The record that matches type must be non-null, or the getter call throws a
			// NullPointerException.
			nameText.setText(inMealCost.getMealname());
			valueText.setText(inMealCost.getBilling() + inMealCost.getUnits());
			// Cost rows remove the usage line entirely, so it takes no space in the layout.
			usedText.setVisibility(View.GONE);
			break;
		case 2:
			nameText.setText(outMealCost.getMealname());
			valueText.setText(outMealCost.getBilling() + outMealCost.getUnits());
			usedText.setVisibility(View.GONE);
			break;
		case 3:
			nameText.setText(inUseDetail.getProductname());
			valueText.setText(inUseDetail.getFlowsum());
			// For example, realuse "120", units "MB" and precent "40%" give "已用120MB  40%", with
			// two spaces before the percentage.
			usedText.setText("已用" + inUseDetail.getRealuse() + inUseDetail.getUnits()
					+ "  " + inUseDetail.getPrecent());
			break;
		case 4:
			nameText.setText(outUseDetail.getProductname());
			// The yuan sign is added to billing, so "12.5" is shown as "12.5元".
			valueText.setText(outUseDetail.getBilling() + "元");
			usedText.setText("已用" + outUseDetail.getRelease() + outUseDetail.getUnits());
			break;
		// Any other type leaves the layout's default texts, and the usage line stays visible.
		default:
			break;
		}
	}
}
