/*
 * Item click listener for the plan list; it keeps its activity, but taps on rows have no effect.
 */
package com.cyvovik.ui;

import android.view.View;
import android.widget.AdapterView;

final class FlowMealItemClickListener implements AdapterView.OnItemClickListener{
	final FlowMealActivity activity;
	FlowMealItemClickListener(FlowMealActivity activity){
		this.activity=activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}
}
