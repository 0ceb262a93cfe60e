/*
 * List row for one downloadable app: it shows the app's name, size and logo and picks a click
 * action from the bean's type. Type 1 opens the app's load URL in the Web screen. Type 2 checks
 * the installed packages and either launches the app or shows the download label and opens
 * AppDetail. Other types get no click action. The three listener classes read context and appBean
 * through package access when clicked.
 */
package com.cyvovik.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvovik.app.BitmapManager;
import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.R;
import com.cyvovik.model.SoleAppBean;
import com.cyvovik.util.FormatUtils;

import java.util.ArrayList;

/**
 * NewApi is suppressed for View.setBackground on the download label, a method added in API level
 * 16.
 */
@SuppressLint("NewApi")
public final class SoleAppItemView extends LinearLayout {

	AppContext appContext;
	Context context;
	protected Context baseContext;
	protected View rootView;
	SoleAppBean appBean = null;
	private TextView nameView;
	private ImageView iconView;
	private TextView sizeView;
	private TextView downloadView;
	private RelativeLayout appLayout;
	public static boolean selectMode = false;

	public SoleAppItemView(Context context, SoleAppBean bean) {
		super(context, null);
		appBean = bean;
		this.context = context;
		initView(context);
	}

	private void initView(Context context) {

		baseContext = context;
		appContext = (AppContext) context.getApplicationContext();
		rootView = LayoutInflater.from(baseContext).inflate(
				R.layout.sole_app_download_list_item, null);
		nameView = (TextView) rootView.findViewById(R.id.app_name);
		appLayout = (RelativeLayout) rootView.findViewById(R.id.sole_app);
		iconView = (ImageView) rootView.findViewById(R.id.app_icon);
		sizeView = (TextView) rootView.findViewById(R.id.app_size);
		downloadView = (TextView) rootView.findViewById(R.id.app_down_background);
		LinearLayout.LayoutParams cover = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		cover.setMargins(0, 0, 0, 0);
		addView(rootView, cover);
		if (appBean != null) {
			nameView.setText(appBean.getAppname());
			sizeView.setText(appBean.getAppsize());
			// The type selects the listener only once, at construction.
			switch (appBean.getType()) {
			case 1:
				downloadView.setVisibility(View.VISIBLE);
				appLayout.setOnClickListener(new WebClickListener(this));
				break;
			case 2:
				downloadView.setVisibility(View.VISIBLE);
				// Installed state is checked only when the row is built, so installing or removing
				// the app later is not reflected until the row is rebuilt.
				if(isInstalled(context)){
					downloadView.setText("打开");
					appLayout.setOnClickListener(new LaunchAppClickListener(this));
				}else{
					downloadView.setBackground(context.getResources().getDrawable(
							R.drawable.app_download_pre_icon));
					downloadView.setText("下载");
					appLayout.setOnClickListener(new AppDetailClickListener(this));
				}
				break;

			default:
				break;
			}
			if (!FormatUtils.isBlank(appBean.getApplogo())) {
				BitmapManager.INSTANCE.loadBitmap(appBean.getApplogo(), iconView);
			}
		}
	}

	private boolean isInstalled(Context context) {
		// Scans the installed packages for one whose name equals the bean's package name and stops
		// at the first match; a null package name in the bean throws on equals.
		boolean installed = false;
		ArrayList<PackageInfo> packages = (ArrayList<PackageInfo>) context
				.getPackageManager().getInstalledPackages(0);
		for (int i = 0; i < packages.size(); i++) {
			if (appBean.getPackagename().equals(
					packages.get(i).applicationInfo.packageName.toString())) {
				installed = true;
				break;
			}
		}
		return installed;

	}

	public final SoleAppBean getListBean() {
		return appBean;
	}


	/**
	 * This only replaces the bean; the views and the listener chosen in initView stay as they
	 * were, though that listener reads the new bean when clicked.
	 */
	public final void setListBean(SoleAppBean bean) {
		this.appBean = bean;
	}
}
