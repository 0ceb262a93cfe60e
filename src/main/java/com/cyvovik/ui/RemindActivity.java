/*
 * Reminder settings menu that opens the flow-reminder, flow-protection and balance-reminder
 * screens, logging each click through ClickRecordThread. The balance threshold lives in the
 * balance_alert_value preference. onCreate seeds it with "10" when it is empty, then shows either
 * the stored value with a yuan suffix or, for "999", the closed label. The balance screen is
 * started for a result with request code 1 and receives the current value. onActivityResult stores
 * what that screen returns and switches the app-level balance notification on or off.
 */
package com.cyvovik.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.AppManager;
import com.cyvovik.gprspush.R;
import com.cyvovik.util.ClickRecordThread;
import com.cyvovik.util.PrefsHelper;

public class RemindActivity extends BaseActivity {
	// 返回
	private ImageButton backButton;
	// 流量保护
	private TextView flowProtectView;
	// 余额提醒
	private TextView balanceRemindView;
	// 余额提醒设置
	private TextView balanceSettingView;
	// 流量提醒
	private TextView flowRemindView;
	// 月流量提醒
	private TextView flowRemind2View;
	/**
	 * Page code for this menu; it is also forwarded as the models extra to the flow-reminder
	 * screen.
	 */
	private final String pageCode = "300000";
	private AppContext appContext;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the balance screen's reply (request 1) with result code 1 is handled, and in that
		// case data and its extras must be present.
		if (requestCode == 1 && resultCode == 1) {
			String remindblance = data.getExtras().getString("remindblance");

			// The notification stays on only when the value is not 999 and was already enabled.
			// Otherwise it is switched off and the closed label is shown, even for a real amount.
			// For example, 20 returned while enabled stores 20 and shows 20元; 20 returned while
			// disabled stores 20 but shows the closed label.
			if (!"999".equals(remindblance) && appContext.isBalanceNotifyEnabled()) {
				appContext.setBalanceNotify(true);
				PrefsHelper.putString(appContext, "balance_alert_value",
						remindblance);
				balanceSettingView.setText(remindblance + "元");
			} else {
				// The returned value is stored in this branch too, so a stored 999 is what makes
				// onCreate show the closed label next time.
				PrefsHelper.putString(appContext, "balance_alert_value",
						remindblance);
				appContext.setBalanceNotify(false);
				balanceSettingView.setText("已关闭");
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goback:
			finish();
			break;
		case R.id.flow_remind:
			Intent intent=new Intent();
			// 流量提醒
			long st2=BaseActivity.time;
			long ct2=System.currentTimeMillis();
			new ClickRecordThread(pageCode, "30000001", null, "300010", ct2, st2).start();
			intent.putExtra("models", pageCode);
			intent.setClass(RemindActivity.this, FlowRemindActivity.class);
			startActivity(intent);
			break;
		case R.id.flow_protect:
			// 流量保护
			long st=BaseActivity.time;
			long ct=System.currentTimeMillis();
			new ClickRecordThread(pageCode, "30000003", null, "300030", ct, st).start();
			Intent intent2 = new Intent();			
			intent2.setClass(RemindActivity.this, FlowProtectActivity.class);
			startActivity(intent2);
			break;
		case R.id.banlance_remind:
			// 余额提醒
			Intent intent3 = new Intent();
			long st1=BaseActivity.time;
			long ct1=System.currentTimeMillis();
			new ClickRecordThread(pageCode, "30000002", null, "300020", ct1, st1).start();
			intent3.setClass(RemindActivity.this, BalanceRemindActivity.class);
			// Passes the stored threshold so the balance screen can start from it.
			intent3.putExtra(
					"remindblancenow",
					PrefsHelper.getString(appContext,
							"balance_alert_value", ""));
			// Request code 1 is the value onActivityResult checks for.
			startActivityForResult(intent3, 1);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remind_layout);
		appContext = (AppContext) getApplication();
		backButton = (ImageButton) findViewById(R.id.goback);
		// Seeds the default threshold before the label below reads it, so the first launch never
		// shows a bare suffix.
		if ("".equals(PrefsHelper.getString(appContext,
				"balance_alert_value", ""))) {
			PrefsHelper.putString(appContext, "balance_alert_value",
					"10");
		}
		flowRemind2View=(TextView) findViewById(R.id.flow_remind2);
		flowProtectView = (TextView) findViewById(R.id.flow_protect);
		balanceRemindView = (TextView) findViewById(R.id.banlance_remind);
		flowRemindView = (TextView) findViewById(R.id.flow_remind);
		balanceSettingView = (TextView) findViewById(R.id.balance_remind_setting);
		// A stored 999 means the balance reminder is off.
		if ("999".equals(PrefsHelper.getString(appContext,
				"balance_alert_value", ""))) {
			balanceSettingView.setText("已关闭");
		} else {
			balanceSettingView.setText(PrefsHelper.getString(appContext,
					"balance_alert_value", "") + "元");

		}
		backButton.setOnClickListener(this);
		flowProtectView.setOnClickListener(this);
		balanceRemindView.setOnClickListener(this);
		flowRemindView.setOnClickListener(this);
		flowRemind2View.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {		
		super.onDestroy();
		AppManager.getAppManager();
		AppManager.removeActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {		
		return super.onKeyDown(keyCode, event);
	}
}
