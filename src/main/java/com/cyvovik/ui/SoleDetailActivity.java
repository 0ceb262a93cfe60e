/*
 * Shows the detail page for one flow package, named by the flowcode and title extras that onCreate
 * requires. It starts SoleDetailLoadThread with the shared handler and the flow code. It then
 * fills a parameter map for a ListViewSoleAdapter: a fixed page URL, the title and three titles
 * derived from it. Item-click, scroll and pull-to-refresh listeners that receive this activity are
 * attached. requestFlowRefresh and hideProgress can be called from other classes; the lazily
 * created database helper is closed in onDestroy.
 */
package com.cyvovik.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvovik.adapter.ListViewSoleAdapter;
import com.cyvovik.gprspush.AppManager;
import com.cyvovik.gprspush.R;
import com.cyvovik.model.DatabaseHelper;
import com.cyvovik.model.MessageDatabaseHelper;
import com.cyvovik.util.PrefsHelper;
import com.cyvovik.widget.PullToRefreshListView;

import java.util.HashMap;

public class SoleDetailActivity extends BaseActivity {
	/**
	 * Values handed to the adapter; built once in onCreate.
	 */
	HashMap<String, Object> params;
	PullToRefreshListView listView;
	ListViewSoleAdapter adapter;
	private DatabaseHelper databaseHelper = null;
	private MessageDatabaseHelper messageDatabaseHelper = null;
	String flowCode;
	private ImageButton backButton;// 返回
	private TextView msisdnView;// 标题
	private String title;
	private LinearLayout progressLayout;
	private TextView progressText;

	/**
	 * The helper is created on the first call; because the adapter receives it in onCreate, it is
	 * opened there.
	 */
	final DatabaseHelper obtainDatabaseHelper() {
		if (databaseHelper == null) {
			databaseHelper = DatabaseHelper
					.getDatabaseHelper(getApplicationContext());
		}
		return databaseHelper;
	}

	// 清空校准时间并通知重新刷新流量套餐
	void requestFlowRefresh() {
		// Both stored times are reset before the broadcast is sent, so any receiver that reads
		// them already sees 0.
		PrefsHelper.putString(appContext, "lastCalibrationTime", "0");
		PrefsHelper.putString(appContext, "lastFlowDetailTime", "0");
		Intent intent = new Intent("com.cyvovik.messageslogin");
		intent.putExtra("REFRESHFLOWMEALNOW", true);
		sendBroadcast(intent);
	}

	/**
	 * Created along with the instance, so it already exists when onCreate hands it to the load
	 * thread.
	 */
	Handler handler = new SoleDetailHandler(this);

	public final void hideProgress() {
		this.progressLayout.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goback:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.soledetail);
		this.progressLayout = (LinearLayout) findViewById(R.id.llProgress);
		this.progressText = (TextView) findViewById(R.id.progressText);
		backButton = (ImageButton) findViewById(R.id.goback);
		msisdnView = (TextView) findViewById(R.id.recharge_msisdn);
		// getExtras is used without a null check, so the starting Intent must carry flowcode and
		// title.
		Bundle bundle=getIntent().getExtras();
		flowCode = bundle.getString("flowcode");
		title=bundle.getString("title");

		params = new HashMap<String, Object>();
		params.put("url", "http://203.0.113.10:10086/sole.jsp");
		params.put("title", title);
		params.put("flowcode", flowCode);
		// Each derived title appends a fixed suffix to the title; for a title T this gives T流量,
		// T应用 and T流量包.
		params.put("sole_flow_title", title+"流量");
		params.put("sole_app_title", title+"应用");
		params.put("sole_order_title", title+"流量包");
		
		SoleDetailLoadThread soleDetailLoadThread = new SoleDetailLoadThread(
				this, handler, flowCode);
		// The thread starts before the adapter and list are set up below, and it receives only the
		// handler and the flow code.
		soleDetailLoadThread.start();
		msisdnView.setText(title + "流量包");

		backButton.setOnClickListener(this);
		adapter = new ListViewSoleAdapter(SoleDetailActivity.this, params,
				obtainDatabaseHelper());
		listView = (PullToRefreshListView) findViewById(R.id.frame_listview_flow);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SoleDetailItemClickListener(this));
		listView.setOnScrollListener(new SoleDetailScrollListener(this));
		listView.setOnRefreshListener(new SoleDetailRefreshListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closed after super.onDestroy and set to null, so obtainDatabaseHelper would open a new
		// helper rather than return a closed one.
		if (databaseHelper != null) {
			databaseHelper.close();
			databaseHelper = null;
		}
		AppManager.getAppManager();
		AppManager.removeActivity(this);
	}
}
