/*
 * Lists per-app data usage for installed non-system apps. onCreate collects those apps into
 * appList, wires the views and starts a FlowScreenoffLoader on a background thread. getAppFlowList
 * reads every daily record from DatabaseGprs and adds each record's user flow to the app with the
 * same UID. It returns the apps whose totals are above zero as sorted maps holding appFlow,
 * appName and icon. onDestroy closes the database that getAppFlowList opens on first use.
 */
package com.cyvovik.ui;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvovik.adapter.FlowListAdapter;
import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.AppManager;
import com.cyvovik.gprspush.R;
import com.cyvovik.model.AppGprsBean;
import com.cyvovik.model.DaliyGprsBean;
import com.cyvovik.model.DatabaseGprs;
import com.cyvovik.util.ClickRecordThread;
import com.cyvovik.util.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

@SuppressLint("HandlerLeak")
public class FlowScreenoffAcitvity extends BaseActivity {
	
	/**
	 * Built in onCreate; getAppFlowList adds onto each entry's flow value rather than replacing
	 * it, so totals grow with each call on the same list.
	 */
	private List<AppGprsBean> appList;
	LinearLayout noAppLayout;
	RelativeLayout textLayout;
	ListView listView;
	private DatabaseGprs database;
	double totalFlow = 0.0;
	private ImageButton backButton;
	private TextView dateText;
	TextView flowText;
	List<HashMap<String, Object>> dailyList = new ArrayList<HashMap<String, Object>>();
	FlowListAdapter adapter;
	/**
	 * Module code passed first to every ClickRecordThread started here.
	 */
	private String statCode = "300031";

	/**
	 * Returns the bundled system icon for the one special package name. Otherwise it scans all
	 * installed packages and keeps the icon of the last match, returning null when none match.
	 */
	private Drawable loadAppIcon(String packagename){
		Drawable icon = null;
		if(packagename.equals("com.sys.px")){
			icon = getResources().getDrawable(R.drawable.system_icon);
		}else{
			List<PackageInfo> packages = getApplicationContext().getPackageManager().getInstalledPackages(0);
			for (int i = 0; i < packages.size(); i++) {
				 PackageInfo packageInfo = packages.get(i);
				 icon  = packageInfo.packageName.equals(packagename) ? packageInfo.applicationInfo
						    .loadIcon(getApplicationContext().getPackageManager()) : icon;
			}
		}

		return icon;
	}
	
	public final List<HashMap<String, Object>> getAppFlowList() {
		List<HashMap<String, Object>> listString = new ArrayList<HashMap<String, Object>>();
		List<DaliyGprsBean> daliyBean = new ArrayList<DaliyGprsBean>();
		try {
		// Opened on first use and closed and cleared in onDestroy, so a later call opens it again.
		if (database == null) {
			database = DatabaseGprs.getDatabaseHelper(this);
		}
		daliyBean = database.getDaliyGprsDao().queryForAll();
		for(int i = 0; i < appList.size(); i++){
			for(int k = 0; k < daliyBean.size(); k ++){
		       // uiddate 为 uid 后接8位日期
		       int uid = Integer.parseInt(daliyBean.get(k).getUiddate().substring(0,daliyBean.get(k).getUiddate().length() - 8));
			   // For a uiddate of 10123 followed by eight date digits, the prefix parses to UID
			   // 10123 and that record's user flow is added to the app with that UID; several days
			   // for one app all add up.
			   if(appList.get(i).getAppUID() == uid){
				   long userFlows = appList.get(i).getFlowValue() + daliyBean.get(k).getUserFlow();
				   appList.get(i).setFlowValue(userFlows);
			   }
		}
			if(appList.get(i).getFlowValue() > 0){
			HashMap<String, Object> map = new HashMap<String, Object>();
			// Flow is divided by 1024 and rounded to two decimals through a US-locale format so
			// the decimal point parses back; 1536 becomes 1.50, stored as the double 1.5.
			double appFlow = appList.get(i).getFlowValue()/(double)1024;
			appFlow = Double.parseDouble( String.format(Locale.US, "%.2f", appFlow));
			map.put("appFlow", appFlow);
			map.put("appName", appList.get(i).getAppName());
			map.put("icon", loadAppIcon(appList.get(i).getPackageName()));
			listString.add(map);
			}
		}
		// Order comes from FlowScreenoffComparator; if any step above throws, the list built so
		// far is returned as is.
		Collections.sort(listString, new FlowScreenoffComparator(this));
		for(int j = 0; j < listString.size(); j ++){
			listString.get(j);
		}
		} catch (Exception e) {
		}
		return listString;
	}
	
	/**
	 * Shows or hides the llProgress view; hidden means INVISIBLE, so the view keeps its layout
	 * space.
	 */
	public final void setProgressVisible(boolean vis) {
		findViewById(R.id.llProgress).setVisibility(View.INVISIBLE);
		if (vis) {
			this.findViewById(R.id.llProgress).setVisibility(View.VISIBLE);
		} else {
			this.findViewById(R.id.llProgress).setVisibility(View.INVISIBLE);

		}
	}

	@Override
	public void onClick(View view) {  
		switch (view.getId()) {
		case R.id.goback:
			// Begins at the shared BaseActivity time field and ends now, and is logged before the
			// screen closes.
			long beginTime = time;
			long endTime = System.currentTimeMillis();
			new ClickRecordThread(statCode, "30003101", null, "300030", endTime, beginTime).start();
			finish();
			break;
		}
	}

	Handler handler = new FlowScreenoffHandler(this);

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_for_screenoff);
		PackageInfo packageInfo;
		List<PackageInfo> packageInfos = getPackageManager()
				.getInstalledPackages(0);
		int len = packageInfos.size();
		appList = new ArrayList<AppGprsBean>();

		for (int i = 0; i < len; i++) {
			final AppGprsBean appGprsBean = new AppGprsBean();
			packageInfo = packageInfos.get(i);
			// Skips this app's own UID and any package flagged as a system app.
			if ((packageInfo.applicationInfo.uid == AppContext.getAppUid(this))	|| ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)) {
				continue;
			}
			
			appGprsBean.setAppName(packageInfo.applicationInfo.loadLabel(getPackageManager()).toString());
			appGprsBean.setPackageName(packageInfo.packageName);
			appGprsBean.setAppUID(packageInfos.get(i).applicationInfo.uid);
			appList.add(appGprsBean);
		}

		setProgressVisible(true);
		textLayout = (RelativeLayout)findViewById(R.id.rl_show_text);
		noAppLayout = (LinearLayout) findViewById(R.id.ll_show_noapp);
		backButton = (ImageButton) findViewById(R.id.goback);
		listView = (ListView) findViewById(R.id.lv_show_appflow);
		dateText = (TextView) findViewById(R.id.tv_for_date);
		flowText = (TextView) findViewById(R.id.tv_for_flow);
		new Thread(new FlowScreenoffLoader(this)).start();
		backButton.setOnClickListener(this);
		String currentDate = DateUtils.getTodayDate();
		// Builds a range from the first of the month to today, taking characters 4–5 of the date
		// string as the month and 6–7 as the day, joined by 到.
		dateText.setText(new StringBuilder().append(currentDate.substring(4, 6)).append("-01到").append(currentDate.substring(4, 6)).append("-").append(currentDate.substring(6, 8)).toString());
		listView.setOnItemClickListener(new FlowScreenoffItemClickListener(this));
	}

	@Override
	protected void onDestroy() {
		// Closed before super.onDestroy, then dropped so no closed helper is reused.
		if (database != null) {
			database.close();
			database = null;
        }
		super.onDestroy();
		AppManager.getInstance();
		AppManager.finishActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back presses log a different click code than the back button, then fall through to the
		// default key handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long beginTimes = time;
			long endTimes = System.currentTimeMillis();
			new ClickRecordThread(statCode, "30003100", null, "300030", endTimes, beginTimes).start();
		}
		return super.onKeyDown(keyCode, event);
	}
}
