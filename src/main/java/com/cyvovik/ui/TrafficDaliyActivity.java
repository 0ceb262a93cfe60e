/*
 * Shows a list of per-app network traffic for the current day. onCreate shows a progress area and
 * starts a DataLoadThread paired with a TrafficDaliyHandler for this activity. queryAppTraffic
 * reads today's rows from the AppTrafficBean table into maps keyed PackageName, icon, AppName,
 * todayWifiValue, today3GValue and allValue. adjustSystemTraffic then nets one named row against
 * another and sorts the list. The database helper is created lazily by the query and closed in
 * onDestroy, so queries after destruction reopen it.
 */
package com.cyvovik.ui;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.j256.ormlite.dao.GenericRawResults;
import com.cyvovik.adapter.AppFlowAdapter;
import com.cyvovik.gprspush.R;
import com.cyvovik.model.DatabaseTraffic;
import com.cyvovik.util.DateUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * [功能说明]:显示应用流量列表
 * 
 */
@SuppressLint("HandlerLeak")
/**
 * @ClassName: TrafficDaliyActivity
 * @Description: (显示应用流量列表)
 * 
 */
public class TrafficDaliyActivity extends BaseActivity {
	ArrayList<HashMap<String, Object>> appTrafficList = new ArrayList<HashMap<String, Object>>();
	/**
	 * Created on first use in queryAppTraffic and released and nulled in onDestroy.
	 */
	private DatabaseTraffic trafficDatabase = null;
	private ImageButton backButton;
	ListView appListView = null;
	static AppFlowAdapter appAdapter;

	/**
	 * 从“系统服务(含热点)”的流量中扣除本应用网络测速产生的流量（结果不小于0），然后排序
	 */
	static void adjustSystemTraffic(TrafficDaliyActivity activity, ArrayList<HashMap<String, Object>> list) {
		// If a name occurs more than once, the last matching index wins, because the scan runs to
		// the end of the list.
		int speedTestIndex = 0;
		int systemIndex = 0;
		boolean hasSpeedTest = false;
		boolean hasSystem = false;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).get("AppName").equals("\u79fb\u52a8\u6d41\u91cf\u7ba1\u5bb6\u7f51\u7edc\u6d4b\u901f")) {
				speedTestIndex = i;
				hasSpeedTest = true;
			}
			if (list.get(i).get("AppName").equals("\u7cfb\u7edf\u670d\u52a1(\u542b\u70ed\u70b9)")) {
				systemIndex = i;
				hasSystem = true;
			}
		}
		// The three totals are adjusted only when both named rows exist. The values must be Long,
		// as queryAppTraffic stores them, or the casts throw ClassCastException.
		if (hasSystem && hasSpeedTest) {
			Long today3G = (Long) list.get(systemIndex).get("today3GValue")
					- (Long) list.get(speedTestIndex).get("today3GValue");
			// Differences are clamped at zero. For example, a system value of 500 less 800 gives
			// -300, so 0 is stored, while 1200 less 400 stores 800.
			if (today3G > 0L) {
				list.get(systemIndex).put("today3GValue", today3G);
			} else {
				list.get(systemIndex).put("today3GValue", 0L);
			}
			Long todayWifi = (Long) list.get(systemIndex).get("todayWifiValue")
					- (Long) list.get(speedTestIndex).get("todayWifiValue");
			if (todayWifi > 0L) {
				list.get(systemIndex).put("todayWifiValue", todayWifi);
			} else {
				list.get(systemIndex).put("todayWifiValue", 0L);
			}
			Long all = (Long) list.get(systemIndex).get("allValue")
					- (Long) list.get(speedTestIndex).get("allValue");
			if (all > 0L) {
				list.get(systemIndex).put("allValue", all);
			} else {
				list.get(systemIndex).put("allValue", 0L);
			}
		}
		// Sorting runs whether or not an adjustment was made, using the ordering that
		// AllValueComparator defines.
		Collections.sort(list, new AllValueComparator(activity));
	}

	/**
	 * 
	* @Title: loadAppIcon 
	* @Description: TODO(加载application application的图标) 
	* @param @param appPackageName  application packageName
	* @return Drawable 返回drawable
	* @throws
	 */
	private Drawable loadAppIcon(String appPackageName) {
		Drawable appIcon;
		Drawable appicon = null;
		// This package name gets the bundled system icon instead of a package lookup.
		if (appPackageName.equals("com.sys.px")) {
			appicon = getResources().getDrawable(R.drawable.system_icon);
		} else {
			// Every installed package is scanned on each call, and this method runs once per
			// result row. A matching package replaces the icon, so the last match is kept, and the
			// result stays null if nothing matches.
			List<PackageInfo> packages = getApplicationContext().getPackageManager().getInstalledPackages(0);
			for (int i = 0; i < packages.size(); i++) {
				PackageInfo name = packages.get(i);
				appIcon = name.packageName.equals(appPackageName) ? name.applicationInfo.loadIcon(getApplicationContext().getPackageManager()) : appicon;
				appicon = appIcon;
			}
		}
		return appicon;
	}
	/**
	 * 
	* @Title: queryAppTraffic 
	* @Description: TODO(从数据库中读取应用流量数据) 
	* @param @return 
	* @return ArrayList<HashMap<String,Object>> 返回list类型
	* @throws
	 */
	public final ArrayList<HashMap<String, Object>> queryAppTraffic() {
		ArrayList<HashMap<String, Object>> appTrafficMap = new ArrayList<HashMap<String, Object>>();
		try {
			String todaydate = DateUtils.getTodayDate();
			if (trafficDatabase == null) {
				trafficDatabase = DatabaseTraffic.getDatabaseHelper(TrafficDaliyActivity.this);
			}
			// Columns come back as uidDate, packageName, appName, todayWifiValue, today3GValue, at
			// indexes 0 to 4. The like pattern keeps only uidDate values that end with today's
			// date, and rows are ordered by combined traffic, largest first.
			GenericRawResults<String[]> appTrafficResults = trafficDatabase.getAppTrafficDao().queryRaw("select uidDate,packageName,appName,todayWifiValue,today3GValue from AppTrafficBean where tmpValue>=0 and uidDate like '%" + DateUtils.getTodayDate() + "' order by (today3GValue+todayWifiValue) desc");
			if (appTrafficResults != null) {
				List<String[]> appResultList = appTrafficResults.getResults();
				if (appResultList != null) {
					if (appResultList.size() > 0) {
						for (int i = 0; i < appResultList.size(); i++) {
							HashMap<String, Object> map = new HashMap<String, Object>();
							String[] appTrafficData = appResultList.get(i);
							try {
								// The package lookup decides the branch. System apps are kept only
								// with nonzero traffic, other installed apps are always kept, and
								// uninstalled packages go to the catch.
								ApplicationInfo appinfo = getPackageManager().getPackageInfo(appTrafficData[1], PackageManager.GET_CONFIGURATIONS).applicationInfo;
								if ((appinfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
									// A non-numeric count throws NumberFormatException out of the
									// method, since only SQLException and NameNotFoundException
									// are caught.
									long iii = Long.parseLong(appTrafficData[3]) + Long.parseLong(appTrafficData[4]);
									if (iii > 0) {
										map.put("PackageName", appTrafficData[1]); 
										map.put("icon", loadAppIcon(appTrafficData[1])); 
										map.put("AppName", appTrafficData[2]); 
										map.put("todayWifiValue", Long.parseLong(appTrafficData[3])); 
										map.put("today3GValue", Long.parseLong(appTrafficData[4]));
										map.put("allValue", iii);
										// Both installed-app branches drop a row whose trimmed
										// AppName equals this fixed literal.
										if (map.get("AppName").toString().trim() != null&& !"\u79fb\u52a8\u6d41\u91cf\u7ba1\u5bb6".equals(map.get("AppName").toString().trim())) {
											appTrafficMap.add(map);
										}
									}
								} else {
									map.put("PackageName", appTrafficData[1]); 
									map.put("icon", loadAppIcon(appTrafficData[1])); 

									map.put("AppName", appTrafficData[2]); 
									map.put("todayWifiValue", Long.parseLong(appTrafficData[3])); 
									map.put("today3GValue", Long.parseLong(appTrafficData[4])); 
									map.put("allValue", Long.parseLong(appTrafficData[3]) + Long.parseLong(appTrafficData[4])); 
									if (map.get("AppName").toString().trim() != null&& !"\u79fb\u52a8\u6d41\u91cf\u7ba1\u5bb6".equals(map.get("AppName").toString().trim())) {
										appTrafficMap.add(map);
									}
								}
							} catch (PackageManager.NameNotFoundException e) {
								map.put("PackageName", appTrafficData[1]); 
								map.put("icon", loadAppIcon(appTrafficData[1])); 
								map.put("AppName", appTrafficData[2]); 
								map.put("todayWifiValue", Long.parseLong(appTrafficData[3])); 
								map.put("today3GValue", Long.parseLong(appTrafficData[4])); 
								map.put("allValue", Long.parseLong(appTrafficData[3]) + Long.parseLong(appTrafficData[4])); 
								appTrafficMap.add(map);
								continue;
							}

						}
					} else {
						// An empty result returns the empty list at once.
						return appTrafficMap;
					}
				}
			}
		} catch (SQLException e) {
			// On a database error the rows collected so far are returned.
			e.printStackTrace();
		}

		return appTrafficMap;
	}

	@SuppressLint("ShowToast")
	public final void showToast(final String toast) {
		// A null message shows nothing.
		if (toast == null) {
			return;
		}
		final Toast noTaost = Toast.makeText(TrafficDaliyActivity.this, toast, Toast.LENGTH_SHORT);
		// The toast is centred on screen, not at the default position.
		noTaost.setGravity(Gravity.CENTER, 0, 0);
		noTaost.show();
	}
	/**
	 * 
	* @Title: showProgress 
	* @Description: TODO(显示进度条) 
	* @param @param show 控制进度条显示和关闭 true为打开，显示进度条，反之关闭
	* @return void 返回void
	* @throws
	 */
	public final void showProgress(final boolean show) {
		TrafficDaliyActivity.this.findViewById(R.id.llProgress).setVisibility(View.INVISIBLE);
		if (show) {
			TrafficDaliyActivity.this.findViewById(R.id.llProgress).setVisibility(View.VISIBLE);
		} else {
			TrafficDaliyActivity.this.findViewById(R.id.llProgress).setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.totaltraffic_layout);
		appListView = (ListView) findViewById(R.id.apps_data_listview);
		// The progress area stays visible while the background thread loads data.
		showProgress(true);
		TrafficDaliyHandler handler = new TrafficDaliyHandler(this);
		showProgress(true);
		DataLoadThread thread = new DataLoadThread(this, handler);
		thread.start();
		backButton = (ImageButton) findViewById(R.id.back_btn);
		backButton.setOnClickListener(new TrafficDaliyCloseListener(this));
	}

	@Override
	public void onDestroy() {
		// Closing and nulling the helper makes a later queryAppTraffic fetch a fresh one.
		if (trafficDatabase != null) {
			trafficDatabase.close();
			trafficDatabase = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
