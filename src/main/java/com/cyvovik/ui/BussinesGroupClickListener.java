/*
 * Stops taps on a group header of an expandable list from doing anything.
 */
package com.cyvovik.ui;

import android.view.View;
import android.widget.ExpandableListView;

final class BussinesGroupClickListener implements
		ExpandableListView.OnGroupClickListener {
	final BussinesHandler handler;

	BussinesGroupClickListener(BussinesHandler handler) {
		this.handler = handler;
	}

	@Override
	public final boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning true marks the click as handled, so ExpandableListView skips its own expand or
		// collapse and groups keep the state the code gave them.
		return true;
	}
}
