/*
 * Click handler on the push detail screen that opens MessageCenterActivity, passing the string
 * extra pushflag with value push.
 */
package com.cyvovik.ui;

import android.content.Intent;
import android.view.View;

final class PushDetailClickListener implements View.OnClickListener{

		final PushDetailActivity activity;

		PushDetailClickListener(PushDetailActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent(activity,MessageCenterActivity.class);
			intent.putExtra("pushflag", "push");
			activity.startActivity(intent);
		}
		
	}
