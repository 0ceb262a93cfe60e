/*
 * Shows one month of daily mobile-network traffic fetched from the server, together with this
 * month's per-app traffic read from the local database. onCreate starts a background query for the
 * current month, and its result reaches MonthTrafficHandler through resultHandler. That handler
 * stores the bean in a monthNTraffic field and calls showMonthTraffic. On the first month-1 result
 * that is not null, it also calls initDateTabs and then loadAppList. The app list is built by
 * queryAppTraffic, ordered by updateAppList and summed by updateTotalFlow, all through the shared
 * appList field. The database helper is opened on first use and released in onDestroy.
 */
package com.cyvovik.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.http.api.ponshine.http.AsyncHttpURLConnection;
import com.http.api.ponshine.info.HttpInfo;
import com.j256.ormlite.dao.GenericRawResults;
import com.cyvovik.adapter.AppFlowListAdapter;
import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.R;
import com.cyvovik.model.DaliyTrafficBean;
import com.cyvovik.model.DaliyTrafficBean.DaliyFlow;
import com.cyvovik.model.DatabaseTraffic;
import com.cyvovik.model.URLs;
import com.cyvovik.util.DateUtils;
import com.cyvovik.util.FormatUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 流量使用情况：近六个月每天的移动流量（GPRS_Client/bossinfo）及本月各应用的流量。
 * 六个月份标签从右到左为本月到五个月前，标签n（Tab1..Tab6）对应dateLayout(7 − n)。
 */
public class TrafficUseDetailActivity extends BaseActivity {
	/**
	 * The first child of each date layout must be a TextView, because initDateTabs casts
	 * getChildAt(0) to set the month label.
	 */
	LinearLayout dateLayout1;
	LinearLayout dateLayout2;
	LinearLayout dateLayout3;
	LinearLayout dateLayout4;
	LinearLayout dateLayout5;
	LinearLayout dateLayout6;
	/**
	 * MonthTrafficHandler fills these from msg.what 1 to 6, and a slot stays null when its message
	 * carried no bean.
	 */
	DaliyTrafficBean month1Traffic;
	DaliyTrafficBean month2Traffic;
	DaliyTrafficBean month3Traffic;
	DaliyTrafficBean month4Traffic;
	DaliyTrafficBean month5Traffic;
	DaliyTrafficBean month6Traffic;
	/** 月份标签与应用列表已开始加载 */
	boolean appsLoaded = false;
	/** 本月的每日流量已显示 */
	boolean flowLoaded = false;
	/** 服务器当前月份 yyyyMM，0为尚未取得 */
	int queryCount = 0;
	/**
	 * updateAppList replaces this list as a whole, and updateTotalFlow unboxes each map's
	 * "allValue", so every entry needs a Long there.
	 */
	ArrayList<HashMap<String, Object>> appList = new ArrayList<HashMap<String, Object>>();
	AppFlowListAdapter adapter;
	ListView appsListView;
	/**
	 * Both handlers are built during construction on the UI thread with the no-looper Handler
	 * constructor, so they deliver their messages on that thread.
	 */
	final Handler resultHandler = new MonthTrafficHandler(this);
	final Handler detailHandler = new AppListHandler(this);
	private TextView monthTotalText;
	private TextView totalFlowText;
	private ListView dayListView;
	private LinearLayout noDataLayout;
	/**
	 * queryAppTraffic opens this only when it is first needed; onDestroy closes it and sets it
	 * back to null.
	 */
	private DatabaseTraffic trafficDatabase = null;

	/**
	 * 向 GPRS_Client/bossinfo 查询 date 所在月份每天的流量（flowlimit 以K计）。请求失败或应答无法解析时返回 null。
	 */
	static DaliyTrafficBean queryDailyTraffic(String account, String sessionId, String date,
			AppContext appContext) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("account", account);
		params.put("sessionId", sessionId);
		params.put("date", date);
		HttpInfo info = AsyncHttpURLConnection.httpPost(URLs.FLOW_LIST, params, 5000, 5000);
		// A reply with a blank body is treated like a missing reply, so callers only need to check
		// for null.
		if (info == null || FormatUtils.isBlank(info.getRequestStr())) {
			return null;
		}
		try {
			// Gson's parse errors are RuntimeExceptions, so malformed JSON is caught below and
			// also ends in a null result.
			return new Gson().fromJson(info.getRequestStr(), new DaliyTrafficBeanToken().getType());
		} catch (RuntimeException e) {
			e.printStackTrace();
			return null;
		}
	}

	final void setProgressVisible(boolean visible) {
		// INVISIBLE hides the progress view but keeps its space in the layout, unlike GONE.
		findViewById(R.id.llProgress).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	/** 在新线程中查询第 monthOffset 个月（1为本月）的每日流量，结果交给 handler */
	final void startFetchThread(String account, String sessionId, Handler handler, int monthOffset) {
		// Each call starts its own thread. monthOffset 1 means the current month, and the result
		// is posted to the given handler.
		new Thread(new TrafficQueryTask(this, account, sessionId, handler, monthOffset)).start();
	}

	/** 高亮选中的月份标签 */
	final void selectDateLayout(LinearLayout layout) {
		// The view passed in is compared by identity, so passing a view that is not one of the six
		// clears the selection on every tab.
		LinearLayout[] layouts = { dateLayout1, dateLayout2, dateLayout3, dateLayout4, dateLayout5, dateLayout6 };
		for (int i = 0; i < layouts.length; i++) {
			layouts[i].setSelected(layouts[i] == layout);
		}
	}

	/**
	 * 按服务器的当前月份和最早月份设置六个月份标签，早于 minDate 的月份不显示也不能点击。
	 */
	final void initDateTabs(int presentDate, int minDate) {
		// The tabs are listed in reverse, so index 0 pairs dateLayout6 with Tab1ClickListener for
		// the current month, and each later index steps one month back.
		LinearLayout[] layouts = { dateLayout6, dateLayout5, dateLayout4, dateLayout3, dateLayout2, dateLayout1 };
		View.OnClickListener[] listeners = { new Tab1ClickListener(this), new Tab2ClickListener(this),
				new Tab3ClickListener(this), new Tab4ClickListener(this), new Tab5ClickListener(this),
				new Tab6ClickListener(this) };
		// This splits yyyyMM into year and month. For a presentDate ending in 02, the labels read
		// 2, 1, 12, 11, 10 and 9, and the year drops by one after 1; if minDate is the previous
		// year's 11, the tabs for 10 and 9 are hidden.
		int year = presentDate / 100;
		int month = presentDate % 100;
		for (int i = 0; i < layouts.length; i++) {
			TextView label = (TextView) layouts[i].getChildAt(0);
			label.setText(month + "月");
			// Recombining year and month into yyyyMM lets the month be compared with minDate as a
			// plain integer.
			if (year * 100 + month < minDate) {
				layouts[i].setVisibility(View.INVISIBLE);
				// Clearing the listener stops a tab hidden here from keeping a listener set by an
				// earlier call.
				layouts[i].setOnClickListener(null);
			} else {
				layouts[i].setVisibility(View.VISIBLE);
				layouts[i].setOnClickListener(listeners[i]);
			}
			month--;
			if (month == 0) {
				month = 12;
				year--;
			}
		}
	}

	/** 开始在后台读取本月各应用的流量 */
	final void loadAppList() {
		// The flag is set before the thread starts, so a later month-1 result does not start a
		// second load.
		appsLoaded = true;
		new TrafficDataLoadThread(this, detailHandler).start();
	}

	/**
	 * 显示第 slot 个月的每日流量及合计。没有数据时显示无数据提示。
	 */
	final void showMonthTraffic(DaliyTrafficBean traffic, int slot) {
		// The loop runs from the last element to the first, so rows appear in the reverse of the
		// server's list order.
		List<HashMap<String, Object>> days = new ArrayList<HashMap<String, Object>>();
		long total = 0;
		if (traffic != null && traffic.getDatas() != null) {
			List<DaliyFlow> flows = traffic.getDatas();
			for (int i = flows.size() - 1; i >= 0; i--) {
				// The flowlimit value, in K, is converted by parseDoubleOrZero and then cut toward
				// zero by the long cast.
				long flow = (long) FormatUtils.parseDoubleOrZero(flows.get(i).getFlowlimit());
				total += flow;
				String date = flows.get(i).getFlowdate();
				HashMap<String, Object> map = new HashMap<String, Object>();
				// flowdate must have at least eight characters in yyyyMMdd form, or substring
				// throws; eight digits become yyyy-MM-dd.
				map.put("date", date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8));
				// Multiplying by 1024 turns the K figure into the value passed for formatting; for
				// example, 1536 K becomes 1572864.
				map.put("flow", FormatUtils.formatFileSize(flow * 1024));
				days.add(map);
			}
		}
		// A new adapter is set on every call, so the previous month's rows are replaced rather
		// than appended to.
		dayListView.setAdapter(new SimpleAdapter(this, days, R.layout.list_daliy_detail,
				new String[] { "date", "flow" }, new int[] { R.id.tv_show_date, R.id.tv_show_flow }));
		// The no-data view shows for a null bean, for null datas and for an empty list alike.
		noDataLayout.setVisibility(days.isEmpty() ? View.VISIBLE : View.GONE);
		monthTotalText.setText("移动网络流量共" + FormatUtils.formatFileSize(total * 1024));
	}

	/**
	 * 本月（uidDate 以 yyyyMM 加两位日期结尾）各应用的流量按应用合计，只列出用过流量的应用。
	 */
	final ArrayList<HashMap<String, Object>> queryAppTraffic() {
		// Rows are first summed per package in byPackage, and only the packages whose total is
		// above zero are copied into apps.
		ArrayList<HashMap<String, Object>> apps = new ArrayList<HashMap<String, Object>>();
		HashMap<String, HashMap<String, Object>> byPackage = new HashMap<String, HashMap<String, Object>>();
		try {
			if (trafficDatabase == null) {
				trafficDatabase = DatabaseTraffic.getDatabaseHelper(getApplicationContext());
			}
			// The LIKE pattern '%' + yyyyMM + '__' matches any prefix, then the month, then
			// exactly two more characters.
			String month = DateUtils.getTodayDate().substring(0, 6);
			GenericRawResults<String[]> results = trafficDatabase.getAppTrafficDao().queryRaw(
					"select packageName,appName,todayWifiValue,today3GValue from AppTrafficBean where uidDate like ?",
					"%" + month + "__");
			for (String[] row : results.getResults()) {
				HashMap<String, Object> map = byPackage.get(row[0]);
				if (map == null) {
					map = new HashMap<String, Object>();
					map.put("PackageName", row[0]);
					map.put("AppName", row[1]);
					map.put("WifiValue", 0L);
					map.put("FlowValue", 0L);
					byPackage.put(row[0], map);
				}
				// Each row of the same package adds to the totals, and the appName from the
				// package's first row is kept. A value that is not numeric throws, which ends the
				// loop, but the packages summed up to that point are still listed below.
				map.put("WifiValue", (Long) map.get("WifiValue") + Long.parseLong(row[2]));
				map.put("FlowValue", (Long) map.get("FlowValue") + Long.parseLong(row[3]));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// HashMap iteration order is unspecified, so updateAppList has to sort the result before
		// it is shown.
		for (HashMap<String, Object> map : byPackage.values()) {
			long all = (Long) map.get("WifiValue") + (Long) map.get("FlowValue");
			if (all > 0) {
				map.put("allValue", all);
				try {
					// An app whose package can no longer be found gets no "icon" key at all.
					map.put("icon", getPackageManager().getApplicationIcon(map.get("PackageName").toString()));
				} catch (Exception e) {
					// 已卸载的应用没有图标，列表显示默认图标
				}
				apps.add(map);
			}
		}
		return apps;
	}

	/** 按总流量从大到小排序后作为当前应用列表 */
	final void updateAppList(ArrayList<HashMap<String, Object>> list) {
		// UseDetailValueComparator sorts by "allValue" in descending order, and queryAppTraffic
		// sets that value on every map it returns.
		Collections.sort(list, new UseDetailValueComparator(this));
		// Only the reference is swapped here; nothing in this method touches the adapter or
		// appsListView.
		appList = list;
	}

	/** 显示列表中各应用的流量合计 */
	final void updateTotalFlow() {
		long total = 0;
		for (int i = 0; i < appList.size(); i++) {
			total += (Long) appList.get(i).get("allValue");
		}
		// The summed "allValue" totals are formatted as stored, with no 1024 scaling, unlike the
		// daily figures.
		totalFlowText.setText("本月应用共使用流量" + FormatUtils.formatFileSize(total));
	}

	final void showToast(String text) {
		Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_use_detail);
		dateLayout1 = (LinearLayout) findViewById(R.id.date_layout1);
		dateLayout2 = (LinearLayout) findViewById(R.id.date_layout2);
		dateLayout3 = (LinearLayout) findViewById(R.id.date_layout3);
		dateLayout4 = (LinearLayout) findViewById(R.id.date_layout4);
		dateLayout5 = (LinearLayout) findViewById(R.id.date_layout5);
		dateLayout6 = (LinearLayout) findViewById(R.id.date_layout6);
		monthTotalText = (TextView) findViewById(R.id.tv_month_total);
		totalFlowText = (TextView) findViewById(R.id.tv_total_flow);
		dayListView = (ListView) findViewById(R.id.list_day_detail);
		noDataLayout = (LinearLayout) findViewById(R.id.ll_show_nodata);
		appsListView = (ListView) findViewById(R.id.apps_data_listview);
		ImageButton backButton = (ImageButton) findViewById(R.id.back_btn);
		backButton.setOnClickListener(new DetailBackClickListener(this));
		// 先查本月，月份标签在取得服务器的当前月份后设置
		setProgressVisible(true);
		// The current month (offset 1) is queried with the user's mobile and a fixed session
		// string, and the result goes to resultHandler.
		startFetchThread(appContext.getUserMobile(), "0000186", resultHandler, 1);
		// dateLayout6 is preselected because initDateTabs gives it the current month's label.
		selectDateLayout(dateLayout6);
	}

	@Override
	protected void onDestroy() {
		// The helper is closed only if queryAppTraffic opened it.
		if (trafficDatabase != null) {
			trafficDatabase.close();
			trafficDatabase = null;
		}
		super.onDestroy();
	}
}
