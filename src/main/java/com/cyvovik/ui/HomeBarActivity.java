/*
 * Hosts four main tabs, traffic, recharge, notify and app store, in a TabHost driven by a
 * RadioGroup. onCreate starts TrafficService and MessengerService, builds the tabs and registers
 * two broadcast receivers, which onDestroy unregisters before exiting the app. onCheckedChanged
 * switches tabs and logs each switch through ClickRecordThread, with modelId as the tab being
 * left. Recharge and notify send the user back to traffic and to the login screen when login or a
 * bound number is missing. onResume may run an update check.
 */
package com.cyvovik.ui;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.cyvovik.app.AppStore;
import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.AppManager;
import com.cyvovik.gprspush.MessengerService;
import com.cyvovik.gprspush.R;
import com.cyvovik.gprspush.TrafficService;
import com.cyvovik.util.ClickRecordThread;
import com.cyvovik.util.PrefsHelper;
import com.cyvovik.util.UpdateManager;

@SuppressWarnings("deprecation")
@SuppressLint({ "NewApi", "HandlerLeak" })
public class HomeBarActivity extends TabActivity implements
		RadioGroup.OnCheckedChangeListener {
	private RadioGroup mainRadio;
	RadioButton trafficButton;
	RadioButton rechargeButton;
	RadioButton notifyButton;
	private TabHost tabHost;
	AppContext appState;
	HomeBarReceiver versionReceiver;
	RefreshReceiver updateReceiver;
	// Action that RefreshReceiver is registered for.
	static String updateAction = "com.cyvovik.update";
	Handler handler;
	ImageView leaderImage;
	ImageView extraImage;
	ImageView backgroundImage;

	// Code of the current tab, sent as the first argument of each click record and then replaced
	// by the new tab's code.
	private String modelId = "100000";
	
	// Set through markUpdated; picks which click code a switch to recharge records.
	boolean updated = false;
	// Read only when switching to traffic, where 2, 3 or 4 select a click code and any other value
	// the default; reset to 0 afterwards.
	int tabNumber = 0;

	static void markUpdated(HomeBarActivity activity) {
		activity.updated = true;
	}

	// Cancels this app's notifications with IDs 3 and 250.
	static void cancelNotifications(HomeBarActivity activity) {
		NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(3);
		notificationManager.cancel(250);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.home_toolbar);
		appState = ((AppContext) this.getApplicationContext());
		Intent intent = new Intent(this, TrafficService.class);
		// Both services are started on every onCreate; starting a running service again only
		// delivers a new start request.
		startService(intent);
		Intent msgIntent = new Intent(this, MessengerService.class);
		startService(msgIntent);
		mainRadio = (RadioGroup) this.findViewById(R.id.main_radio);
		mainRadio.setOnCheckedChangeListener(this);

		trafficButton = (RadioButton) findViewById(R.id.home_traffic_btn);
		rechargeButton = (RadioButton) findViewById(R.id.home_recharge_btn);
		notifyButton = (RadioButton) findViewById(R.id.home_notify_btn);
		tabHost = getTabHost();
		tabHost.setup();
		TabHost.TabSpec trafficSpec = tabHost.newTabSpec("traffic");
		TabHost.TabSpec rechargeSpec = tabHost.newTabSpec("recharge");
        TabHost.TabSpec notifySpec = tabHost.newTabSpec("notify");
        TabHost.TabSpec appStoreSpec = tabHost.newTabSpec("appStore");
        
        // Each tab's content is a whole activity launched from an Intent; the string passed to
        // setIndicator is its label.
        trafficSpec.setIndicator("traffic").setContent(
				new Intent(this, TrafficActivity.class));
        rechargeSpec.setIndicator("recharge").setContent(
				new Intent(this, RechargeActivity.class));
        notifySpec.setIndicator("notify").setContent(
    			new Intent(this, SpeedUpActivity.class));
        appStoreSpec.setIndicator("appStore").setContent(
    			new Intent(this, AppStore.class));
        
        tabHost.addTab(trafficSpec);
        tabHost.addTab(rechargeSpec);
        tabHost.addTab(notifySpec);
        tabHost.addTab(appStoreSpec);
        
		versionReceiver = new HomeBarReceiver(HomeBarActivity.this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.cyvovik.updateversion");
		// Registered here and unregistered in onDestroy; the pair must stay matched or
		// unregisterReceiver throws.
		registerReceiver(versionReceiver, filter);
		
		updateReceiver = new RefreshReceiver(HomeBarActivity.this);
		IntentFilter filter1 = new IntentFilter();
		filter1.addAction(updateAction);
		registerReceiver(updateReceiver, filter1);
		
		handler = new UpdateHandler(HomeBarActivity.this);
		leaderImage = (ImageView) findViewById(R .id.leader);
		backgroundImage = (ImageView) findViewById(R .id.background);
	}
	

	@Override
	protected void onDestroy() {
		unregisterReceiver(versionReceiver);
		unregisterReceiver(updateReceiver);
		AppManager.exitApp(HomeBarActivity.this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// The update check runs once per set flag, unless Setting's 版本更新提醒 is off. The flag
		// is cleared right after the check starts.
		if (PrefsHelper.getBoolean(appState, "update", false)) {
			if (PrefsHelper.getBoolean(appState, "version_start_up", true))
				new UpdateManager().checkUpdate(HomeBarActivity.this, true, null);
			PrefsHelper.putBoolean(appState, "update", false);
		}
		super.onResume();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Every tab change, even a refused one, first broadcasts a request to close the recharge
		// pop-up.
		Intent rechargeIntent = new Intent("com.cyvovik.refresh.recharge.close.pop");
		rechargeIntent.putExtra("CLOSERECHARGEPOP", true);
		sendBroadcast(rechargeIntent);

		switch (checkedId) {
		case R.id.home_traffic_btn:
			tabHost.setCurrentTabByTag("traffic");
			if (tabNumber == 2) {
				long beginTime = BaseActivity.time;
				long endTime = System.currentTimeMillis();
				new ClickRecordThread(modelId, "20000000", null, "100000", endTime, beginTime).start();
			} else if (tabNumber == 3) {
				long beginTime = BaseActivity.time;
				long endTime = System.currentTimeMillis();
				new ClickRecordThread(modelId, "30000000", null, "100000", endTime, beginTime).start();
			} else if (tabNumber == 4) {
				long beginTime = BaseActivity.time;
				long endTime = System.currentTimeMillis();
				new ClickRecordThread("400000", "40000000", null, "100000", endTime, beginTime).start();
			} else {
				long beginTime = BaseActivity.time;
				long endTime = System.currentTimeMillis();
				new ClickRecordThread(modelId, "60000001", null, "100000", endTime, beginTime).start();
			}
			// After logging, traffic's own code becomes modelId.
			tabNumber = 0;
			modelId = "100000";
			break;
		case R.id.home_recharge_btn:
			// Recharge needs a logged-in user and a non-empty bound mobile. Otherwise checking the
			// traffic button fires this listener again for traffic, and the login screen opens.
			if (appState.hasUserLogin()) {			//判断是否登陆过
				if (! "".equals(appState.getUserMobile())) {		//判断是否绑定过
					tabHost.setCurrentTabByTag("recharge");
					if (updated) {
						long beginTime = BaseActivity.time;
						long endTime = System.currentTimeMillis();
						new ClickRecordThread(modelId, "10000003", null, "200000", endTime, beginTime).start();
					} else {
						long beginTime = BaseActivity.time;
						long endTime = System.currentTimeMillis();
						new ClickRecordThread(modelId, "60000002", null, "200000", endTime, beginTime).start();
					}
					modelId = "200000";
				} else {
					trafficButton.setChecked(true);
					Intent intent = new Intent();
					intent.setClass(HomeBarActivity.this, MessagesLogin.class);
					startActivity(intent);
				}
			} else {
				trafficButton.setChecked(true);
				Intent intent = new Intent();
				intent.setClass(HomeBarActivity.this, MessagesLogin.class);
				startActivity(intent);
			}
			break;

		case R.id.home_notify_btn:
			if (appState.hasUserLogin()) {			//判断是否登陆过
				// Same login and binding rule as recharge, with the branches written the other way
				// round.
				if ("".equals(appState.getUserMobile())) {		//判断是否绑定过
					trafficButton.setChecked(true);
					Intent intent = new Intent();
					intent.setClass(HomeBarActivity.this, MessagesLogin.class);
					startActivity(intent);
				} else {
					tabHost.setCurrentTabByTag("notify");
					long beginTime = BaseActivity.time;
					long endTime = System.currentTimeMillis();
					new ClickRecordThread(modelId, "60000003", null, "300000", endTime, beginTime).start();
					modelId = "300000";
				}
			} else {
				trafficButton.setChecked(true);
				Intent intent = new Intent();
				intent.setClass(HomeBarActivity.this, MessagesLogin.class);
				startActivity(intent);
			}
			break;
			
			
			
        // The app store tab has no login check.
        case R.id.home_app_btn:
        	tabHost.setCurrentTabByTag("appStore");
            long beginTime = BaseActivity.time;
            long endTime = System.currentTimeMillis();
            new ClickRecordThread(modelId, "60000004", null, "400000", endTime, beginTime).start();
            modelId = "400000";
            break;
			
		}
	}
}
