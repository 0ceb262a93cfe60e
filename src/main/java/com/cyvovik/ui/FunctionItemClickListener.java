/*
 * Handles a tap on one function entry of the activity. It first records the click with the
 * function's soft id, then inspects the function's soft URL. A value holding the _llgj_ marker is
 * split into a package name and a download link. If an installed app has that package, it is
 * launched; otherwise a download dialog is shown for the link. A URL without the marker, or one
 * that does not split into exactly two parts, opens in the Web activity titled with the function's
 * name.
 */
package com.cyvovik.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.cyvovik.info.Function;
import com.cyvovik.util.ClickRecordThread;
import com.cyvovik.util.DialogUtils;

import java.util.ArrayList;

final class FunctionItemClickListener implements View.OnClickListener {
	final TrafficTwoActivity activity;
	private final Function function;

	FunctionItemClickListener(TrafficTwoActivity activity,
			Function function) {
		this.activity = activity;
		this.function = function;
	}

	public final void onClick(View view) {
		
		
		Intent webIntent = new Intent();
		boolean wastoDown = true;
		int softId = function.getSoftid();
		long time = BaseActivity.time;
		long currentTimeMillis = System.currentTimeMillis();
		new ClickRecordThread("500000",
				"50000011",
				softId + "", 
				"500010",
				currentTimeMillis,
				time).start();
		String[] split = null;
		String downloadUrlName= function.getSofturl();
		// "<package>_llgj_<link>": launch the installed app, otherwise offer the link
		if (downloadUrlName.contains("_llgj_") ) {
			split = downloadUrlName.split("_llgj_");
		}
		// split stays null when there is no marker. "a_llgj_b_llgj_c" yields three parts and
		// "pkg_llgj_" yields one, so both fall to the web branch.
		if (split != null&&split.length==2) {
			ArrayList<PackageInfo> packages = (ArrayList) activity.getPackageManager()
					.getInstalledPackages(0);
			

			for (int i = 0; i < packages.size(); i++) {
				PackageInfo packageInfo = packages.get(i);
				if (split[0].equals(packageInfo.applicationInfo.packageName
						.toString())) {
					wastoDown = false;
					Intent intent = activity.getPackageManager()
							.getLaunchIntentForPackage(
									split[0]);
					if (intent != null) {
						activity.startActivity(intent);
					}
					break;
				}
			}

			if (wastoDown) {

				DialogUtils.showDownloadDialog("下载手机营业厅", "提示",
						activity, split[1]);
			}
		} else {
			webIntent.putExtra("llgjloadurl", function.getSofturl());
			webIntent.putExtra("llgjloadtitle", function.getSoftname());
			webIntent.setClass(activity, Web.class);
			activity.startActivity(webIntent);
		}
	}
}
