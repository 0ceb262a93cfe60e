/*
 * Lists the user's recharge history in an expandable list. onCreate caches the application context
 * and mobile number, binds a RechargeRecordAdapter, and attaches scroll, refresh and back
 * listeners plus a handler, each built around this activity. It then starts a refresh. The public
 * records list and the lazily created database helper are fields those collaborators can reach;
 * the helper is closed in onDestroy.
 */
package com.cyvovik.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyvovik.adapter.MyExpandableListView;
import com.cyvovik.adapter.RechargeRecordAdapter;
import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.AppManager;
import com.cyvovik.gprspush.R;
import com.cyvovik.info.RechargeRecordInfo;
import com.cyvovik.model.DatabaseHelper;
import com.cyvovik.util.ClickRecordThread;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值记录展示页面
 */
public class RechargeRecord extends BaseActivity {
	// 标题
	private TextView titleView;
	// 返回按钮
	private ImageButton backButton;
	// 充值记录
	public List<RechargeRecordInfo> records = new ArrayList<RechargeRecordInfo>();

	// 数据库连接对象
	DatabaseHelper databaseHelper = null;
	AppContext appContext;
	String msisdn;
	// 充值记录展示View
	MyExpandableListView expandableListView;
	// 适配器
	private RechargeRecordAdapter adapter;
	// 充值页面的消息处理
	Handler handler;
	@SuppressWarnings("unused")
	private final String pageCode = "200041";

	// 延迟创建数据库连接
	final DatabaseHelper databaseHelper() {
		// The helper is created on the first call and kept until onDestroy closes it. Callers
		// should use this method, because the field stays null until then.
		if (databaseHelper == null) {
			databaseHelper = DatabaseHelper
					.getDatabaseHelper(getApplicationContext());
		}
		return databaseHelper;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) getApplication();
		msisdn = appContext.getUserMobile();
		setContentView(R.layout.bussines);
		this.expandableListView = (MyExpandableListView) findViewById(R.id.ExpandableList);
		// Passing null removes the default expand and collapse arrow.
		this.expandableListView.setGroupIndicator(null);
		this.adapter = new RechargeRecordAdapter(RechargeRecord.this,this);
		this.expandableListView.setAdapter(adapter);
		this.expandableListView
				.setOnScrollListener(new RechargeRecordScrollListener(this));
		this.expandableListView
				.setOnRefreshListener(new RechargeRecordLoader(this));
		this.titleView = (TextView) findViewById(R.id.bussines_record_bar);
		this.titleView.setText("话费充值记录");
		this.backButton = (ImageButton) findViewById(R.id.goback);
		this.backButton.setOnClickListener(new RechargeRecordBackListener(this));
		// The handler receives the same list and adapter that were set up above.
		handler = new RechargeRecordHandler(this,expandableListView, adapter);
		// Called last, once the refresh listener and the handler are both assigned.
		this.expandableListView.refresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closed after super.onDestroy and set to null, so the lazy getter would open a new helper
		// rather than hand back a closed one.
		if (databaseHelper != null) {
			databaseHelper.close();
			databaseHelper = null;
		}
		AppManager.getAppManager();
		AppManager.removeActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Logs the back press, then falls through to super, so back still closes this page, unlike
		// on the bank-card recharge screen.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			long statisctime=BaseActivity.time;
			long clicktime=System.currentTimeMillis();
			new ClickRecordThread("200041", "20004100", null, "200000", clicktime, statisctime).start();
		}
		return super.onKeyDown(keyCode, event);
	}

}
