/*
 * Click handler for the first tile of a FlowTurnView; it opens the Web screen with that tile's URL
 * and title.
 */
package com.cyvovik.widget;

import android.content.Intent;
import android.view.View;

import com.cyvovik.ui.Web;

final class FirstTurnClickListener implements View.OnClickListener{
	final FlowTurnView owner;

	FirstTurnClickListener(FlowTurnView flowTurnView) {
		owner = flowTurnView;
	}
	
	@Override
	public void onClick(View v) {
		Intent rechargeIntent = new Intent();
		// firstInfo is read on each click, so a later setFirstinfo changes the target;
		// FlowTurnView attaches this listener only when firstInfo was non-null at construction.
		rechargeIntent.putExtra("llgjloadurl", owner.firstInfo.getTurnurl());
		rechargeIntent.putExtra("llgjloadtitle", owner.firstInfo.getTurntitle());
		rechargeIntent.setClass(owner.context,Web.class);
		owner.context.startActivity(rechargeIntent);
	}
}
