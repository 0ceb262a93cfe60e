/*
 * Click handler for the second tile of a FlowTurnView; it opens the Web screen with that tile's
 * URL and title.
 */
package com.cyvovik.widget;

import android.content.Intent;
import android.view.View;

import com.cyvovik.ui.Web;

final class SecondTurnClickListener implements View.OnClickListener{
	final FlowTurnView owner;

	SecondTurnClickListener(FlowTurnView flowTurnView) {
		owner = flowTurnView;
	}
	
	@Override
	public void onClick(View v) {
		Intent rechargeIntent = new Intent();
        // secondInfo is read on each click, so it reflects any later setSecondinfo; FlowTurnView
        // attaches this listener only when secondInfo was non-null at construction.
        rechargeIntent.putExtra("llgjloadurl", owner.secondInfo.getTurnurl());
        rechargeIntent.putExtra("llgjloadtitle", owner.secondInfo.getTurntitle());
        rechargeIntent.setClass(owner.context,Web.class);
        owner.context.startActivity(rechargeIntent);
	}

}
