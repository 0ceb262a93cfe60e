/*
 * Fills a single list row with a traffic usage summary. getView inflates or reuses the row, clears
 * every section through resetHolder, then takes the first UserMeal of the first UserDetailMeal
 * given to setDetails. It writes that meal's total use and hands the meal to bindMeal, which sorts
 * its Flow entries by type into three sections and adds one FlowRatioView per entry. The row's
 * tappable areas get click listeners that read context and modelCode back from the adapter, and
 * the three ratio layouts get touch listeners. Until setDetails supplies a non-empty list, the row
 * stays in its reset state.
 */
package com.cyvovik.adapter;

import android.view.View;

import com.cyvovik.util.DialogUtils;

final class FlowActionListener implements View.OnClickListener {

	final FlowAdapter adapter;

	FlowActionListener(FlowAdapter flowAdapter) {
		adapter = flowAdapter;
	}

	@Override
	public final void onClick(View view) {
		// Opens the traffic detail dialog on tap, passing the adapter's context and modelCode to
		// DialogUtils.
		DialogUtils.openTrafficDetail(adapter.context, adapter.modelCode);
	}
}
