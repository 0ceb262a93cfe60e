/*
 * Embeds TrafficActivity in an ActivityGroup: onCreate starts it through the local activity
 * manager under the id "TrafficActivity" and adds its decor view to the container, stretched to
 * fill it. Back sends an EXIT broadcast on the update action and consumes the key. Every other key
 * returns false, so the group leaves it unhandled.
 */
package com.cyvovik.ui;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.cyvovik.gprspush.R;

public class TrafficActivityGroup extends  ActivityGroup{
	LinearLayout activityContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_activity_group_layout);
		activityContainer = (LinearLayout) findViewById(R.id.activitygroup_view);
		// Clearing first leaves the embedded activity's view as the container's only child.
		activityContainer.removeAllViews();
		Intent intent = new Intent(this, TrafficActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		View view =getLocalActivityManager().startActivity("TrafficActivity", intent).getDecorView();
		activityContainer.addView(view);
		// The cast relies on the view holding LinearLayout.LayoutParams once it is added to the
		// LinearLayout container.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
				.getLayoutParams();
		params.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
		view.setLayoutParams(params);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent =new Intent("com.cyvovik.updateversion");
			intent.putExtra("EXIT", true);
			sendBroadcast(intent);
		}
		else{
			ret = false;
		}
		return ret;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

}
