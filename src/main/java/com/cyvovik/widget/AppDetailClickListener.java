/*
 * Opens the AppDetail screen for the app shown by a SoleAppItemView when its row is clicked. The
 * app's id and name go in a Bundle, along with a fixed "statue" value of "normal".
 */
package com.cyvovik.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyvovik.app.AppDetail;

public final class AppDetailClickListener implements View.OnClickListener {
	final SoleAppItemView owner;

	public AppDetailClickListener(SoleAppItemView soleAppItemView) {
		owner = soleAppItemView;
	}

	@Override
	public void onClick(View v) {
        Intent intent = new Intent(owner.context, AppDetail.class);
        Bundle bundle = new Bundle();
        bundle.putString("app_id", owner.appBean.getAppid());
        bundle.putString("app_title", owner.appBean.getAppname());
        bundle.putString("statue", "normal");
        intent.putExtras(bundle);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the owner's context is not
        // an Activity, such as an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.context.startActivity(intent);
	}
}
