/*
 * Search-input screen that suggests app titles as the user types and opens the result list for a
 * chosen term. Each non-empty text change starts a thread that reads the current text and answers
 * from a per-text cache or fetches suggestions over the network. A non-null answer is cached, and
 * the title array is posted to a main-thread Handler, which rebuilds the list adapter. Pressing
 * search or tapping a suggestion starts AppSearchResult with the term under "searchstr".
 */
package com.cyvovik.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.R;
import com.cyvovik.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用搜索
 */
public class AppSearchActivity extends BaseActivity {
	private ImageButton btnSearch, actionBack, actionDownload;
	ArrayAdapter mAdapter = null;
	String[] adapterData;
	ListView listStrs;
	EditText textSearch;
	String tmpText;
	Handler getList;
	/**
	 * Suggestion cache keyed by the exact input text. It is synchronized because several fetch
	 * threads may read and write it at once. Entries are never removed, so a repeated text is
	 * answered without a network call.
	 */
	Map<String, String[]> tmpValue = Collections
			.synchronizedMap(new HashMap<String, String[]>());
	private ImageView msgImg;
	private TextView msgTw;

	String msisdn = ""; // 用户手机号
	String imie = ""; // 手机识别号

	private void initClick() {
		textSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// tmpText is shared with the fetch thread, which copies it when it starts.
				// Clearing the field starts no fetch, so the old suggestions stay on screen.
				tmpText = s + ""; // 处理输入框内部的数值
				if (!"".equals(tmpText)) {
					new Thread(getThinkWords).start();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		btnSearch.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 获取输入框值
				String StrSearch = textSearch.getText().toString();
				// An empty query only shows a short toast and stays on this screen.
				if (!"".equals(StrSearch)) {
					// 跳转到搜索列表界面
					Intent intent = new Intent(getApplicationContext(),
							AppSearchResult.class);
					Bundle bundle = new Bundle();
					bundle.putString("searchstr", StrSearch);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					toastInfo("\u8bf7\u8f93\u5165\u8981\u641c\u7d22\u7684\u503c");
				}
			}
		});
		actionBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppSearchActivity.this.finish();
			}
		});
		actionDownload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(),
						AppStoreManager.class));
			}
		});

	}

	private void initThinkUpdate() {
		getList = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// A null array (no network or no reply) is ignored, which leaves the previous
				// suggestions. Otherwise a fresh ArrayAdapter over the array replaces the current
				// one.
				if (msg.what == 0) {
					adapterData = (String[]) msg.obj;
					if (adapterData != null) {
						if (mAdapter == null) {
							mAdapter = new ArrayAdapter(AppSearchActivity.this,
									R.layout.app_search_item, R.id.think_list_text,
									adapterData);
							listStrs.setAdapter(mAdapter);
						} else {
							mAdapter = new ArrayAdapter(AppSearchActivity.this,
									R.layout.app_search_item, R.id.think_list_text,
									adapterData);
							listStrs.setAdapter(mAdapter);
						}
					}
				}
			}
		};
	}

	Runnable getThinkWords = new Runnable() {
		@Override
		public void run() {
			// Copied once, so the cache lookup, the request and the cached entry all use the same
			// text even if the field changes meanwhile. Each keystroke runs its own thread, so
			// replies are posted in the order the threads finish.
			String tempStr = tmpText;
			String[] adapterData;
			List<Map<String, String>> data = new ArrayList<Map<String, String>>();
			if (tmpValue.containsKey(tempStr)) {
				adapterData = tmpValue.get(tempStr);
				Message msg = getList.obtainMessage(0, adapterData);
				msg.sendToTarget();
			} else {
				if (appContext.isNetworkConnected()) {
					// 查询联想词
					AppBean appBeans = AppHttpURLConnection.getSearchThink(
							msisdn, imie, tempStr);
					if (appBeans != null) {
						// Holds one title per app, in reply order. The id/title maps in data are
						// built alongside, but only this array is sent and cached.
						adapterData = new String[appBeans.getDatas().size()];
						int i = 0;
						if (appBeans != null && appBeans.getDatas() != null) {
							for (AppBean.App app : appBeans.getDatas()) {
								Map<String, String> map = new HashMap<String, String>();
								map.put("app_id", app.getApp_id());
								map.put("app_title", app.getApp_title());
								data.add(map);
								adapterData[i] = app.getApp_title();
								i++;
							}
						}
						tmpValue.put(tempStr, adapterData);
					} else {
						adapterData = null;
					}

					Message msg = getList.obtainMessage(0, adapterData);
					msg.sendToTarget();
				} else {
					adapterData = null;
					Message msg = getList.obtainMessage(0, adapterData);
					msg.sendToTarget();
				}
			}

		}
	};

	private void initView() {
		textSearch = (EditText) findViewById(R.id.app_search_edittext_input);
		btnSearch = (ImageButton) findViewById(R.id.result_search_btn);
		listStrs = (ListView) findViewById(R.id.result_list);

		// Tapping a suggestion runs a search for that exact title.
		ListItemClick ListListener = new ListItemClick();
		listStrs.setOnItemClickListener(ListListener);

		actionBack = (ImageButton) findViewById(R.id.back_search_btn);
		actionDownload = (ImageButton) findViewById(R.id.traffic_search_btn);
		msgImg = (ImageView) findViewById(R.id.message_pink_hint);
		msgTw = (TextView) findViewById(R.id.message_pink_text);

	}

	final void toastInfo(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 更新下载数量显示
	 */
	private void updateNotificationView() {
		// Same badge rule as the keyword screen: visible only for a positive "times" count, and
		// hidden when the key is missing or the count is zero. Refreshed from onResume.
		SharedPreferences sp = getSharedPreferences("DownLoadNotification",
				Context.MODE_PRIVATE);
		if (sp.contains("times")) {
			int times = sp.getInt("times", 0);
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
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.app_search_input);// 设置搜索输入页面布局
		appContext = (AppContext) getApplication();
		// initView must run before initClick, which attaches listeners to the views it finds.
		// appContext is set before any fetch thread can read it.
		initView();
		initClick();
		initThinkUpdate();
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateNotificationView();
	}

	class ListItemClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The adapter is built over a String array, so the clicked item is the suggestion text
			// itself.
			String obj = (String) parent.getItemAtPosition(position);
			// 跳转到搜索列表界面
			Intent intent = new Intent(getApplicationContext(),
					AppSearchResult.class);
			Bundle bundle = new Bundle();
			bundle.putString("searchstr", obj);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
}
