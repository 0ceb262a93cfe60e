/*
 * Shows a paged list of apps fetched from the server, in one of two modes chosen by the "hello"
 * argument. "first" requests list type "1" into ruitem through RecentaListViewUpdate, and "second"
 * requests type "2" into hotitem through HotListViewUpdate. Each fetch runs on a new thread, turns
 * every AppBean.App into a string map, starts an AppStatusChecker on it and posts the rows to the
 * mode's handler, which alone touches the views. Message 0 builds the adapter, 2 appends a page
 * loaded after scrolling to the end, and 3 hides the spinner when offline. onResume recomputes
 * each row's "statue".
 */
package com.cyvovik.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvovik.download.DownloadManager;
import com.cyvovik.download.DownloadQuery;
import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.R;
import com.cyvovik.util.AppLaunchThread;
import com.cyvovik.util.AppStatusChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppDeepFragments extends Fragment {

	/**
	 * Handler for the "second" mode. It is created in initHotUpdateList, so it stays null until
	 * onCreateView has run in that mode.
	 */
	Handler HotListViewUpdate;
	/**
	 * Handler for the "first" mode, created in initRecentUpdateList.
	 */
	Handler RecentaListViewUpdate;
	private String defaultHello = "default value";
	String hello;
	/**
	 * Written only by newInstance and read by codes(). Being static, it holds the value from the
	 * latest newInstance call for every instance.
	 */
	private static int Secondary;
	AppAdapter mAdapter;
	/**
	 * Rows of the "first" list. The adapter reads this same list object, so appending on the
	 * handler thread must be followed by notifyDataSetChanged.
	 */
	List<Map<String, String>> ruitem = new ArrayList<Map<String, String>>();
	List<Map<String, String>> hotitem = new ArrayList<Map<String, String>>();
	ListView mListView;
	/**
	 * Last page requested. It is incremented before each request, so the first request asks for
	 * page "1".
	 */
	int Listpage = 0;
	View appMoreView;
	TextView appMoreBtn;
	ProgressBar appMorePG;
	RelativeLayout app_load;
	String msisdn = "";
	String imie = "";
	/**
	 * Category strings sent with every list request. They are static and set by newInstance, so
	 * all instances see the latest values; ItemClick also compares TopInfo with "2" and "3".
	 */
	static String TopInfo;
	static String DeepInfo;
	protected AppContext appContext;

	/**
	 * Set by the scroll listener before load() and cleared only when message 2 is handled, so at
	 * most one page load runs at a time.
	 */
	boolean LOADING = false;

	/**
	 * Inflates the footer row (load text plus progress bar). The handler adds it to the list on
	 * message 0, before the adapter is set.
	 */
	private void initBottomLayout() {
		appMoreView = getActivity().getLayoutInflater().inflate(
				R.layout.app_list_more_data, null);
		appMoreBtn = (TextView) appMoreView.findViewById(R.id.bt_load);
		appMorePG = (ProgressBar) appMoreView.findViewById(R.id.pg);
		moreClick();
	}

	/**
	 * Must be called on the UI thread, because it changes views before starting the worker. The
	 * list stays disabled and the footer shows progress until the handler processes message 2.
	 */
	final void load() {
		mListView.setEnabled(false);
		appMorePG.setVisibility(View.VISIBLE);
		appMoreBtn.setVisibility(View.GONE);
		new Thread(new Runnable() {
			public void run() {
				Listpage++;
				List<Map<String, String>> added = new ArrayList<Map<String, String>>();
				if ("first".equals(hello)) {
					AppBean app = AppHttpURLConnection.getDeepAppList(msisdn,
							imie, Listpage + "", TopInfo, DeepInfo, "1");
					if (app != null) {
						for (AppBean.App data : app.getDatas()) {
							Map<String, String> map = new HashMap<String, String>();
							map.put("app_downs", data.getApp_downs());
							map.put("app_id", data.getApp_id());
							map.put("app_title", data.getApp_title());
							map.put("app_size", data.getAppsize());
							map.put("logo", data.logodatas.getLogo65());
							AppStatusChecker appchecker = new AppStatusChecker(
									data, map, getActivity()
											.getApplicationContext());
							appchecker.start();
							map.put("package", data.getPackagename());
							added.add(map);

						}
					} else {
						// Steps the page back so the next scroll asks for the same page again. The
						// empty list is still posted, so the handler re-enables the list and
						// clears LOADING.
						Listpage--;
					}
					// Message 2 adds the new rows, restores the footer and clears LOADING.
					RecentaListViewUpdate.obtainMessage(2, added).sendToTarget();
				} else if ("second".equals(hello)) {
					AppBean app = AppHttpURLConnection.getDeepAppList(msisdn,
							imie, Listpage + "", TopInfo, DeepInfo, "2");
					if (app != null) {
						for (AppBean.App data : app.getDatas()) {
							Map<String, String> map = new HashMap<String, String>();
							map.put("app_downs", data.getApp_downs());
							map.put("app_id", data.getApp_id());
							map.put("app_title", data.getApp_title());
							map.put("app_size", data.getAppsize());
							map.put("logo", data.logodatas.getLogo65());
							AppStatusChecker appchecker = new AppStatusChecker(
									data, map, getActivity()
											.getApplicationContext());
							appchecker.start();
							map.put("package", data.getPackagename());
							added.add(map);
						}
					} else {
						Listpage--;
					}
					HotListViewUpdate.obtainMessage(2, added).sendToTarget();
				}
			}
		}).start();

	}

	private void moreClick() {
		// Tapping the progress bar while a page loads only shows a toast.
		appMorePG.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				toastInfo("努力加载中");
			}
		});
	}

	/**
	 * The list mode comes from num, which goes into the argument bundle. toptitle, title and i go
	 * into static fields instead, so they are shared by all instances rather than kept per
	 * fragment.
	 */
	static AppDeepFragments newInstance(String num, String toptitle,
			String title, int i) {
		TopInfo = toptitle;
		DeepInfo = title;
		Secondary = i;
		AppDeepFragments f = new AppDeepFragments();

		// 传入参数
		Bundle args = new Bundle();
		args.putString("hello", num);
		f.setArguments(args);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) getActivity().getApplication();
		Bundle args = getArguments();

		// With no arguments, hello gets defaultHello, which matches neither mode: onCreateView
		// then shows only the bare layout and onResume refreshes nothing.
		hello = (args != null ? args.getString("hello") : defaultHello);
	}

	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		ItemClick itemClick = new ItemClick(AppDeepFragments.this);
		if ("first".equals(hello)) { // 如果是第一个参数则执行

			view = inflater.inflate(R.layout.app_deep_list, container, false);
			// The footer, app_load and mListView are set before initRecentUpdateList because its
			// handler uses all three.
			initBottomLayout();
			app_load = (RelativeLayout) view.findViewById(R.id.app_wait);
			mListView = (ListView) view.findViewById(R.id.adlist);
			mListView.setOnItemClickListener(itemClick);
			initRecentUpdateList();
			mListView.setOnScrollListener(new OnScrollListener() {

				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
					switch (scrollState) {
					case OnScrollListener.SCROLL_STATE_FLING:
						break;
					case OnScrollListener.SCROLL_STATE_IDLE:
						// Loads more only once scrolling stops with the last row visible. After
						// the footer is added it counts as the last row, so reaching the footer
						// starts load().
						if (view.getLastVisiblePosition() == view.getCount() - 1) {
							if (!LOADING) {
								LOADING = true;
								load();
							}

						}
						break;
					case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
						break;
					}

				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {

				}
			});

			return view;
		} else if ("second".equals(hello)) {
			view = inflater.inflate(R.layout.app_deep_list, container, false);
			initBottomLayout();
			app_load = (RelativeLayout) view.findViewById(R.id.app_wait);
			mListView = (ListView) view.findViewById(R.id.adlist);
			mListView.setOnItemClickListener(itemClick);
			initHotUpdateList();
			mListView.setOnScrollListener(new OnScrollListener() {

				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
					switch (scrollState) {
					case OnScrollListener.SCROLL_STATE_FLING:
						break;
					case OnScrollListener.SCROLL_STATE_IDLE:
						if (view.getLastVisiblePosition() == view.getCount() - 1) {
							if (!LOADING) {
								LOADING = true;
								load();
							}

						}
						break;
					case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
						break;
					}

				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {

				}
			});

			return view;
		} else {
			// Any other hello value gets the layout with no list wiring, so mListView, app_load
			// and both handlers stay null.
			view = inflater.inflate(R.layout.app_deep_list, container, false);
			return view;
		}
	}

	final void toastInfo(String str) {
		Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Builds the handler for the "second" list, then fetches page one only when hotitem is empty.
	 * When rows are kept across a view rebuild, it posts message 0 right away so a new adapter is
	 * built over the existing rows.
	 */
	void initHotUpdateList() {
		// The handler binds to the thread running onCreateView, so handleMessage runs there and
		// may change views.
		HotListViewUpdate = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					app_load.setVisibility(View.GONE);
					// A NullPointerException here is caught and ignored. This happens, for
					// example, when getActivity() returns null because the fragment was detached
					// before the message arrived.
					try {
						mAdapter = new AppAdapter(getActivity()
								.getApplicationContext(), hotitem);
						// The footer is added before setAdapter because older platform versions
						// reject footers added after an adapter is set.
						mListView.addFooterView(appMoreView);// 加载下拉布局

						mListView.setAdapter(mAdapter);
					} catch (NullPointerException e) {
					}

				} else if (msg.what == 2) {
					hotitem.addAll((List<Map<String, String>>) msg.obj);
					if (mAdapter != null) {
						mAdapter.notifyDataSetChanged();
					}
					mListView.setEnabled(true);
					appMoreBtn.setVisibility(View.VISIBLE);
					appMorePG.setVisibility(View.GONE);
					LOADING = false;

				} else if (msg.what == 3) {
					// Offline: the spinner is hidden, but no adapter or footer is set, so the list
					// stays empty and scroll loading has nothing to reach.
					app_load.setVisibility(View.GONE);
				}
			}

		};

		if (hotitem.size() == 0) {
			new Thread(new Runnable() {
				public void run() {
					// Connectivity is checked before Listpage++, so an offline start leaves the
					// page counter unchanged.
					if (appContext.isNetworkConnected()) {
						Listpage++;
						AppBean app = AppHttpURLConnection.getDeepAppList(
								msisdn, imie, Listpage + "", TopInfo,
								DeepInfo, "2");
						if (app != null) {
							for (AppBean.App data : app.getDatas()) {
								Map<String, String> map = new HashMap<String, String>();
								map.put("app_downs", data.getApp_downs());
								map.put("app_id", data.getApp_id());
								map.put("app_title", data.getApp_title());
								map.put("app_size", data.getAppsize());
								map.put("logo",
										data.logodatas.getLogo65());
								map.put("package", data.getPackagename());
								AppStatusChecker appchecker = new AppStatusChecker(
										data, map, getActivity()
												.getApplicationContext());
								appchecker.start();
								// Rows are added to hotitem from this worker thread. No adapter
								// exists yet at this point; message 0 below creates it.
								hotitem.add(map);

							}

						}
						HotListViewUpdate.obtainMessage(0, hotitem)
								.sendToTarget();
					} else {
						HotListViewUpdate.obtainMessage(3, hotitem)
								.sendToTarget();
					}
				}
			}).start();

		} else {
			HotListViewUpdate.obtainMessage(0, hotitem).sendToTarget();
		}
	}

	/**
	 * Opens AppDetail for the tapped row with its id, title, size and status. When TopInfo is "2"
	 * or "3", it also starts an AppLaunchThread and passes the module code from codes().
	 */
	class ItemClick implements OnItemClickListener {

		final AppDeepFragments fragment;

		ItemClick(AppDeepFragments f) {
			fragment = f;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(fragment.getActivity(),
					AppDetail.class);
			Bundle bundle = new Bundle();
			HashMap<String, String> item = (HashMap<String, String>) parent
					.getItemAtPosition(position);
			// The footer was added without a data object, so tapping it yields null and nothing
			// opens.
			if (item == null)
				return;
			if(TopInfo.equals("2")){
				new AppLaunchThread(0, codes()+"", item.get("app_id") + "",appContext).start();
				 bundle.putInt("module", codes());
			}
				else if(TopInfo.equals("3")){
					new AppLaunchThread(0, codes()+"", item.get("app_id") + "",appContext).start();
					 bundle.putInt("module", codes());
				}
			bundle.putString("app_id", item.get("app_id"));
			bundle.putString("app_title", item.get("app_title"));
			bundle.putString("app_size", item.get("app_size"));
			bundle.putString("statue", item.get("statue"));

			intent.putExtras(bundle);
			startActivity(intent);
		}

	}

	/**
	 * Maps Secondary 1 to 12 and the mode to a module number: 10006 plus twice Secondary for
	 * "first", and one more for "second". For example, Secondary 3 with "second" gives 10013. Any
	 * other Secondary or hello value returns 0.
	 */
	public int codes() {
		int code = 0;
		switch (Secondary) {
		case 1:
			if (hello.equals("first"))
				code = 10008;
			else if (hello.equals("second"))
				code = 10009;
			break;
		case 2:
			if (hello.equals("first"))
				code = 10010;
			else if (hello.equals("second"))
				code = 10011;
			break;
		case 3:
			if (hello.equals("first"))
				code = 10012;
			else if (hello.equals("second"))
				code = 10013;
			break;
		case 4:
			if (hello.equals("first"))
				code = 10014;
			else if (hello.equals("second"))
				code = 10015;
			break;
		case 5:
			if (hello.equals("first"))
				code = 10016;
			else if (hello.equals("second"))
				code = 10017;
			break;
		case 6:
			if (hello.equals("first"))
				code = 10018;
			else if (hello.equals("second"))
				code = 10019;
			break;
		case 7:
			if (hello.equals("first"))
				code = 10020;
			else if (hello.equals("second"))
				code = 10021;
			break;
		case 8:
			if (hello.equals("first"))
				code = 10022;
			else if (hello.equals("second"))
				code = 10023;
			break;
		case 9:
			if (hello.equals("first"))
				code = 10024;
			else if (hello.equals("second"))
				code = 10025;
			break;
		case 10:
			if (hello.equals("first"))
				code = 10026;
			else if (hello.equals("second"))
				code = 10027;
			break;
		case 11:
			if (hello.equals("first"))
				code = 10028;
			else if (hello.equals("second"))
				code = 10029;
			break;
		case 12:
			if (hello.equals("first"))
				code = 10030;
			else if (hello.equals("second"))
				code = 10031;
			break;
		}

		return code;
	}

	/**
	 * Same flow as initHotUpdateList, but for the "first" mode: list type "1", ruitem and
	 * RecentaListViewUpdate.
	 */
	void initRecentUpdateList() {
		RecentaListViewUpdate = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					app_load.setVisibility(View.GONE);
					try {
						mAdapter = new AppAdapter(getActivity()
								.getApplicationContext(), ruitem);
						mListView.addFooterView(appMoreView);// 加载下拉布局

						mListView.setAdapter(mAdapter);
					} catch (NullPointerException e) {
					}

				} else if (msg.what == 2) {
					ruitem.addAll((List<Map<String, String>>) msg.obj);
					if (mAdapter != null) {
						mAdapter.notifyDataSetChanged();
					}
					mListView.setEnabled(true);
					appMoreBtn.setVisibility(View.VISIBLE);
					appMorePG.setVisibility(View.GONE);
					LOADING = false;

				} else if (msg.what == 3) {
					app_load.setVisibility(View.GONE);
				}
			}

		};

		if (ruitem.size() == 0) {
			new Thread(new Runnable() {
				public void run() {
					if (appContext.isNetworkConnected()) {
						Listpage++;
						AppBean app = AppHttpURLConnection.getDeepAppList(
								msisdn, imie, Listpage + "", TopInfo,
								DeepInfo, "1");
						if (app != null) {
							for (AppBean.App data : app.getDatas()) {
								Map<String, String> map = new HashMap<String, String>();
								map.put("app_downs", data.getApp_downs());
								map.put("app_id", data.getApp_id());
								map.put("app_title", data.getApp_title());
								map.put("app_size", data.getAppsize());
								map.put("logo",
										data.logodatas.getLogo65());
								map.put("package", data.getPackagename());
								AppStatusChecker appchecker = new AppStatusChecker(
										data, map, getActivity()
												.getApplicationContext());
								appchecker.start();
								ruitem.add(map);
							}

						}
						RecentaListViewUpdate.obtainMessage(0, ruitem)
								.sendToTarget();
					} else {
						RecentaListViewUpdate.obtainMessage(3, ruitem)
								.sendToTarget();
					}

				}
			}).start();

		} else {
			RecentaListViewUpdate.obtainMessage(0, ruitem).sendToTarget();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Recomputes one row's "statue". If the "download" preferences hold an id under the row's
	 * app_id, a download status of 2, 8 or 4 becomes "loading", "successful" or "pasued", and
	 * other statuses keep the stored value. Afterwards, "normal" or "successful" becomes
	 * "installed" when the row's package exists on the device.
	 */
	private void upDateStatue(Map<String, String> map) {
		// 设置下载状态
		String statue = map.get("statue");
		SharedPreferences share = getActivity().getSharedPreferences(
				"download", Context.MODE_PRIVATE);
		if (share.contains(map.get("app_id"))) {
			long id = share.getLong(map.get("app_id"), -1);
			DownloadManager mDownloadManager = new DownloadManager(
					getActivity().getContentResolver(), getActivity()
							.getPackageName());
			DownloadQuery query = new DownloadQuery().setFilterById(new long[] { id });
			Cursor c = mDownloadManager.query(query);
			// getColumnIndexOrThrow throws if the cursor has no "status" column.
			int columnIndex = c.getColumnIndexOrThrow("status");
			// Only the first matching record is read. If none matches, the stored value is kept.
			if (c.moveToNext()) {
				int status = c.getInt(columnIndex);
				if (status == 2) {
					statue = "loading";
				} else if (status == 8) {
					statue = "successful";
				} else if (status == 4) {
					statue = "pasued";
				}
			}
			c.close();
		}
		// Example: a "normal" row whose package is installed becomes "installed", while a
		// "loading" row stays "loading" whether or not the package exists.
		map.put(
				"statue",
				((statue.equals("normal") || statue.equals("successful"))
						&& AppStatueManager.isAppExists(
								(String) map.get("package"), getActivity())) ? "installed"
						: statue);
	}

	/**
	 * Runs only after message 0 has created an adapter. Every row of the current mode is rechecked
	 * on the UI thread, with one preferences lookup and possibly one download query per row, and
	 * then the list redraws.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (mAdapter != null) {
			if ("first".equals(hello)) {
				for (int i = 0; i < ruitem.size(); i++) {
					// 设置下载状态
					upDateStatue(ruitem.get(i));
				}
			} else if ("second".equals(hello)) {
				for (int i = 0; i < hotitem.size(); i++) {
					// 设置下载状态
					upDateStatue(hotitem.get(i));
				}
			}
			mAdapter.notifyDataSetChanged();
		}

	}
}
