/*
 * Starts the installed app whose package name the owning SoleAppItemView holds.
 */
package com.cyvovik.widget;

import android.content.Intent;
import android.view.View;

public final class LaunchAppClickListener implements View.OnClickListener {
	final SoleAppItemView owner;

	public LaunchAppClickListener(SoleAppItemView soleAppItemView) {
		owner = soleAppItemView;
	}

	@Override
	public void onClick(View v) {
		Intent intent = owner.context.getPackageManager()
				.getLaunchIntentForPackage(owner.appBean.getPackagename());
		// getLaunchIntentForPackage returns null when the package is absent or has no launchable
		// activity; in that case the click is ignored.
		if (intent != null) {
			owner.context.startActivity(intent);
		}
	}
}
