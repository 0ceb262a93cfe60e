/*
 * Opens FlowDetailActivity for a tapped app, passing the row's shown name and flow text as the
 * "appname" and "appsum" extras.
 */
package com.cyvovik.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cyvovik.gprspush.R;

final class FlowScreenoffItemClickListener implements AdapterView.OnItemClickListener{
	final FlowScreenoffAcitvity activity;
	FlowScreenoffItemClickListener(FlowScreenoffAcitvity activity){
		this.activity=activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TextView appName=(TextView) view.findViewById(R.id.tv_app_name);
		view.findViewById(R.id.iv_app_icon);
		TextView appSumView=(TextView) view.findViewById(R.id.tv_app_sum);
		// Both values are read from the row's text views, so the extras carry the displayed text
		// and not raw numbers.
		String appSum=(String) appSumView.getText();
		String name=(String) appName.getText();
		Intent intent=new Intent();
		intent.putExtra("appsum", appSum);
		intent.putExtra("appname", name);
		intent.setClass(activity, FlowDetailActivity.class);
		activity.startActivity(intent);
	}

}
