/*
 * Turns FlowTurnThread results into UI on the handler's looper: what 1 sorts the FlowTurn list by
 * order number and shows it, and then, like 2 and 0, removes the pending refreshTask.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;

import com.cyvovik.info.FlowTurn;
import com.cyvovik.info.FlowTurnInfo;

import java.util.Collections;
import java.util.List;

final class FlowTurnHandler extends Handler {
    final FlowTurnActivity activity;

    FlowTurnHandler(FlowTurnActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			FlowTurnInfo myflowTurnInfo = (FlowTurnInfo) msg.obj;
			List<FlowTurn> datas = myflowTurnInfo.getDatas();

			// Sorting changes the list from FlowTurnInfo in place; an empty list skips the sort
			// but is still passed to showTurnList.
			if (!datas.isEmpty()) {
				Collections.sort(datas, new  FlowTurnComparator(this));
			}
			FlowTurnActivity.showTurnList(activity, activity.turnLayout, datas);
			// falls through
		case 2:
			activity.handler.removeCallbacks(this.activity.refreshTask);
			break;
		// Any what other than 0, 1 or 2 is ignored and leaves refreshTask scheduled.
		case 0:
			activity.handler.removeCallbacks(this.activity.refreshTask);
			break;

		}
	}
}
