/*
 * Activity that shows a batch of app titles as keywords and opens the detail screen for a tapped
 * title. A background Runnable sends the current page number and "10" to getPushApp. It turns each
 * returned app into a map of download count, id, title, size and logo, then posts the list to a
 * main-thread Handler. The Handler hides the loading view and feeds the titles into the keyword
 * view. btnOut clears the keywords and repeats the fetch for the page number the server last
 * returned.
 */
package com.cyvovik.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.R;
import com.cyvovik.ui.BaseActivity;
import com.cyvovik.util.AppLaunchThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AppStore应用搜索
 */
public class AppSearch extends BaseActivity implements View.OnClickListener {

	private Button btnOut;
	private ImageButton actionBack, actionDownload;
	private ImageView msgImg;
	private TextView msgTw;
	private EditText searchBtn;
	AppSearchKeywords mKeywords;
	RelativeLayout app_load;
	Handler WordsUpdate;
	int Listpage = 1;
	/**
	 * Holds the last successfully fetched batch; taps on keyword text are resolved against it.
	 */
	List<Map<String, String>> keyList = new ArrayList<Map<String, String>>();

	String msisdn = ""; // 用户手机号
	String imie = ""; // 手机识别号

	// 获取关键词，通过Handler交回主线程
	private Runnable getKeywords = new Runnable() {

		@Override
		public void run() {
			List<Map<String, String>> data = new ArrayList<Map<String, String>>();
			if (appContext.isNetworkConnected()) {
				AppBean appBeans = AppHttpURLConnection.getPushApp(msisdn,
						imie, Listpage + "", "10");
				if (appBeans != null) {
					// Listpage advances only when the reply names a next page; otherwise the next
					// fetch asks for the same page again.
					if (appBeans.getNext_page() != null)
						Listpage = Integer.parseInt(appBeans.getNext_page());
					for (AppBean.App app : appBeans.getDatas()) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("app_downs", app.getApp_downs());
						map.put("app_id", app.getApp_id());
						map.put("app_title", app.getApp_title());
						map.put("app_size", app.getAppsize());
						map.put("logo", app.logodatas.getLogo65());
						data.add(map);
					}

				}

				// what 0 carries the list, which is empty when the reply was null; what 1 means no
				// network and also carries an empty list.
				Message msg = WordsUpdate.obtainMessage(0, data);
				msg.sendToTarget();
			} else {
				Message msg = WordsUpdate.obtainMessage(1, data);
				msg.sendToTarget();
			}

		}
	};

	/**
	 * Feeds titles in list order; an empty list feeds nothing.
	 */
	static void feedKeywordsFlow(AppSearchKeywords keywordsFlow,
			List<Map<String, String>> arr) {
		for (int i = 0; i < arr.size(); i++) {
			keywordsFlow.feedKeyword(arr.get(i).get("app_title"));
		}
	}

	/**
	 * 初始化Handler
	 */
	private void initWordsUpdate() {
		WordsUpdate = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {

					// The loading view is hidden for either message, so a failed fetch does not
					// leave it showing.
					if (app_load.getVisibility() == View.VISIBLE) {
						app_load.setVisibility(View.GONE);
						mKeywords.setVisibility(View.VISIBLE);
					}

					// Only what 0 replaces keyList; what 1 keeps the previous batch for click
					// lookups.
					keyList = (List<Map<String, String>>) msg.obj;
					try {
						feedKeywordsFlow(mKeywords, keyList);
						mKeywords.go2Show(2);
					} catch (NullPointerException e) {
					}
				} else if (msg.what == 1) {
					if (app_load.getVisibility() == View.VISIBLE) {
						app_load.setVisibility(View.GONE);
						mKeywords.setVisibility(View.VISIBLE);
					}

				}
			}

		};
	}

	/**
	 * 更新下载数量显示
	 */
	private void updateNotificationView() {
		SharedPreferences sp = getSharedPreferences("DownLoadNotification",
				Context.MODE_PRIVATE);
		if (sp.contains("times")) {
			int times = sp.getInt("times", 0);
			// The badge shows only for a positive "times" count; a missing key or a count of zero
			// hides both views. Called from onResume, so it refreshes each time the screen
			// returns.
			if (times > 0) {
				msgImg.setVisibility(View.VISIBLE);
				msgTw.setVisibility(View.VISIBLE);
				msgTw.setText(times + "");
			} else {
				msgImg.setVisibility(View.GONE);
				msgTw.setVisibility(View.GONE);
			}
		} else {
			msgImg.setVisibility(View.GONE);
			msgTw.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		// 处理弹出Button
		if (view == btnOut) {
			app_load.setVisibility(View.VISIBLE);
			// Calls rubKeywords on the keyword view, then starts a new fetch thread; each tap
			// starts its own thread.
			mKeywords.rubKeywords();
			new Thread(getKeywords).start();

		} else if (view == searchBtn) { // 跳转到搜索
			startActivity(new Intent(AppSearch.this, AppSearchActivity.class));
		} else if (actionBack == view) {
			this.finish();
		} else if (actionDownload == view) {
			startActivity(new Intent(AppSearch.this, AppStoreManager.class));
		} else if (view instanceof TextView) {
			String text = ((TextView) view).getText().toString();
			// Each entry that passes the title comparison starts an AppLaunchThread with module
			// code 10033 and opens AppDetail with the entry's id, title and size. The loop does
			// not stop at the first hit.
			for (int i = 0; i < keyList.size(); i++) {
				if (keyList.get(i).get("app_title") == text) {
					Intent intent = new Intent(getApplicationContext(),
							AppDetail.class);
					new AppLaunchThread(0, "10033", keyList.get(i).get("app_id")
							+ "", appContext).start();
					Bundle bundle = new Bundle();
					bundle.putInt("module", 10033);
					bundle.putString("app_id", keyList.get(i).get("app_id"));
					bundle.putString("app_title", keyList.get(i)
							.get("app_title"));
					bundle.putString("app_size", keyList.get(i).get("app_size"));
					bundle.putString("statue", "normal");
					intent.putExtras(bundle);
					startActivity(intent);

				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_search);// 设置搜索页面布局
		appContext = (AppContext) getApplication();

		actionBack = (ImageButton) findViewById(R.id.back_search_btn);
		actionDownload = (ImageButton) findViewById(R.id.traffic_search_btn);
		actionBack.setOnClickListener(this);
		actionDownload.setOnClickListener(this);
		msgImg = (ImageView) findViewById(R.id.message_pink_hint);
		msgTw = (TextView) findViewById(R.id.message_pink_text);

		btnOut = (Button) findViewById(R.id.search_getmore_btn);
		searchBtn = (EditText) findViewById(R.id.search_text);
		app_load = (RelativeLayout) findViewById(R.id.app_wait);
		btnOut.setOnClickListener(this);
		searchBtn.setOnClickListener(this);
		mKeywords = (AppSearchKeywords) findViewById(R.id.searchkeywords);// 初始化关键词view
		mKeywords.setDuration(800l);// 设置文字出现的间隔时间
		mKeywords.setOnItemClickListener(this);

		// The Handler must exist before the first fetch thread starts, because that thread posts
		// to WordsUpdate.
		initWordsUpdate();
		// 通过线程获取下来的关键词
		new Thread(getKeywords).start();

	}

	@Override
	protected void onResume() {
		super.onResume();
		updateNotificationView();
	}

}
