/*
 * Holds the SoleDetailActivity it was created for and provides the AdapterView item-click callback
 * for its list.
 */
package com.cyvovik.ui;

import android.view.View;
import android.widget.AdapterView;

final class SoleDetailItemClickListener implements AdapterView.OnItemClickListener {

		final SoleDetailActivity activity;

		SoleDetailItemClickListener(SoleDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {
		}
		
	}
