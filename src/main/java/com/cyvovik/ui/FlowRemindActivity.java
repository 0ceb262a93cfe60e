/*
 * Reminder settings screen for data usage: a master switch with month-percent, monthly-limit and
 * daily-limit thresholds, and a timed switch with a day of month and a weekday. onCreate fills
 * every field from PrefsHelper and writes defaults for empty keys; the limit defaults come from
 * summing type-1 flow totals in the cached user package when a user is logged in. Each threshold
 * row opens EditTextActivity, and the weekday row WeekRemindActivity, all with request code 2;
 * onActivityResult stores the returned values and sends a command to MessengerService for the
 * three thresholds. The service is bound in onStart and unbound in onStop.
 */
package com.cyvovik.ui;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.AppManager;
import com.cyvovik.gprspush.MessengerService;
import com.cyvovik.gprspush.R;
import com.cyvovik.info.Flow;
import com.cyvovik.info.UserDetailMeal;
import com.cyvovik.info.UserMeal;
import com.cyvovik.model.DatabaseHelper;
import com.cyvovik.util.ClickRecordThread;
import com.cyvovik.util.DateUtils;
import com.cyvovik.util.FormatUtils;
import com.cyvovik.util.PrefsHelper;
import com.cyvovik.util.ServiceException;

import java.util.List;

public class FlowRemindActivity extends BaseActivity {
	private TextView remindSwitchView;
	private Drawable switchOffDrawable;
	private Drawable switchOnDrawable;
	private RelativeLayout dayLimitLayout;

	private ImageButton backButton;
	private DatabaseHelper databaseHelper = null;

	/**
	 * Nothing in this class sets isBound true or assigns serviceMessenger; both are
	 * package-private, and the connection object below is built with this activity.
	 */
	boolean isBound;
	Messenger serviceMessenger = null;

	/* service 交互 start */

	private ServiceConnection serviceConnection = new FlowRemindServiceConnection(
			this);
	/**
	 * Records whether bindService accepted the request, so onStop unbinds only a binding that was
	 * requested; unbinding an unregistered connection throws IllegalArgumentException.
	 */
	private boolean bindRequested;

	/* service 交互 end */
	private RelativeLayout percentRemindLayout;
	private RelativeLayout percentLimitLayout;
	private LinearLayout detailSettingLayout;
	private AppContext appContext;
	private TextView percentRemindView;
	private TextView monthLimitView;
	private TextView dayLimitView;

	private TextView timingRemindView;
	private RelativeLayout monthRemindLayout;
	private RelativeLayout weekRemindLayout;
	private TextView monthRemindView;
	private TextView weekRemindView;
	private LinearLayout timingDetailLayout;
	/**
	 * Page code passed to every ClickRecordThread this screen starts.
	 */
	private final String pageCode = "300010";

	/**
	 * Maps command numbers 1 to 5 onto fixed Message what values with both args zero;
	 * onActivityResult uses 1, 2 and 3 after saving the percent, monthly and daily thresholds.
	 * Nothing is sent while serviceMessenger is null, and a RemoteException is only printed.
	 */
	private void sendServiceCommand(int cmd) {
		if (serviceMessenger != null) {
			Message msg = null;
			switch (cmd) {
			case 1:
				msg = Message.obtain(null, 24, 0, 0);
				break;
			case 2:
				msg = Message.obtain(null, 3, 0, 0);
				break;
			case 3:
				msg = Message.obtain(null, 5, 0, 0);
				break;
			case 4:
				msg = Message.obtain(null, 22, 0, 0);
				break;
			case 5:
				msg = Message.obtain(null, 20, 0, 0);
				break;
			}
			try {
				serviceMessenger.send(msg);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * requestCode 2 为设置阈值
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 2 may carry any of four extras, and each present, non-empty one is saved and
		// shown. Example: extras {month_use_limit: "500"} set the view to "500M", clear
		// "month_use_limit_date", store "500" under "month_use_limit" and send command 2. Result
		// code 6 carries a weekday under "remindweekknow".
		if (requestCode == 2) {
			if (resultCode == 2) {
				Bundle b = data.getExtras();
				String useMonthPercent = "";
				String monthUseLimit = "";
				String dayUseLimit = "";
				// "use_percent_date" is cleared as soon as a percent extra exists, even an empty
				// one, while the value itself is stored below only when non-empty.
				if (b != null && b.getString("month_use_percent") != null) {
					PrefsHelper.putString(appContext, "use_percent_date", "");
					useMonthPercent = b.getString("month_use_percent");
				}
				if (b != null && b.getString("month_use_limit") != null) {
					monthUseLimit = b.getString("month_use_limit");
				}
				if (b != null && b.getString("day_use_limit") != null) {
					dayUseLimit = b.getString("day_use_limit");
				}
				if (b != null && b.getString("every_month_remind") != null) {
					String monthRemind = b.getString("every_month_remind");
					PrefsHelper.putString(appContext,
							"alertremindmonthcycle", monthRemind);
					monthRemindView.setText(monthRemind + "号");
				}
				if (b != null && useMonthPercent != null
						&& !"".equals(useMonthPercent)) {
					PrefsHelper.putString(appContext, "month_use_percent", "");
					percentRemindView.setText(useMonthPercent + "%");
					PrefsHelper.putString(appContext, "month_use_percent",
							useMonthPercent);
					sendServiceCommand(1);
				}
				if (b != null && monthUseLimit != null
						&& !"".equals(monthUseLimit)) {
					PrefsHelper.putString(appContext, "month_use_limit_date","");
					monthLimitView.setText(monthUseLimit + "M");
					PrefsHelper.putString(appContext, "month_use_limit",monthUseLimit);
					sendServiceCommand(2);
				}
				if (b != null && dayUseLimit != null
						&& !"".equals(dayUseLimit)) {
					PrefsHelper.putString(appContext, "day_use_limit_date","");
					dayLimitView.setText(dayUseLimit + "M");
					PrefsHelper.putString(appContext, "day_use_limit",
							dayUseLimit);
					sendServiceCommand(3);
				}

			}
			// The weekday string is stored and shown as returned, with no suffix, unlike the day
			// of month, which gets "号".
			if (resultCode == 6) {
				Bundle b1 = data.getExtras();
				if (b1.getString("remindweekknow") != null) {
					PrefsHelper.putString(appContext, "alertreminddaycycle",
							b1.getString("remindweekknow"));
					weekRemindView.setText(b1.getString("remindweekknow"));
				}
			}
		}
	}

	/* 按键事件 start */
	@Override
	public void onClick(View v) {
		// Each threshold row passes the current stored value as "inputText", a marker extra naming
		// the field and a title, and sets the matching notify flag on AppContext before starting
		// the editor.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.goback:
			long startTime = BaseActivity.time;
			long endTime = System.currentTimeMillis();
			String models = getIntent().getStringExtra("models");
			StringBuffer sb=new StringBuffer();
			// With the onCreate defaults the logged text reads like "10001:80% 10002:1M 10003:1M
			// 100041号 10005星期一", logged alongside the caller's "models" extra.
			sb.append("10001:").append(percentRemindView.getText()).append(" 10002:")
						.append(monthLimitView.getText()).append(" 10003:")
						.append(dayLimitView.getText()).append(" 10004")
						.append(monthRemindView.getText()).append(" 10005")
						.append(weekRemindView.getText());
			new ClickRecordThread(pageCode, "30001001", sb.toString(), models, endTime,
					startTime).start();
			finish();
			break;
		case R.id.flow_remind:
			// The master switch is read from and written to AppContext here rather than through
			// PrefsHelper; the threshold rows are hidden while it is off.
			if (appContext.isFlowNotifyEnabled()) {
				appContext.setFlowNotify(false);
				remindSwitchView.setCompoundDrawables(null, null,
						switchOffDrawable, null);
				detailSettingLayout.setVisibility(View.GONE);
			} else {
				appContext.setFlowNotify(true);
				remindSwitchView.setCompoundDrawables(null, null,
						switchOnDrawable, null);
				detailSettingLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.month_use_percent_remind_rel:
			// 添加本次流量提醒功能
			intent.setClass(this, EditTextActivity.class);
			intent.putExtra("user_percent", "user_percent");
			intent.putExtra("inputText",
					PrefsHelper.getString(this, "month_use_percent", ""));
			intent.putExtra("titleRemind", "已用百分比提醒");
			appContext.setFlowPercentNotify(true);
			startActivityForResult(intent, 2);
			break;
		case R.id.month_use_percent_limit_rel:
			// 月用流量限值提醒
			intent.setClass(this, EditTextActivity.class);
			intent.putExtra("month_limit", "month_limit");
			intent.putExtra("inputText",
					PrefsHelper.getString(this, "month_use_limit", ""));
			intent.putExtra("titleRemind", "月用流量限值提醒");
			appContext.setFlowMonthLimitNotify(true);
			startActivityForResult(intent, 2);
			break;
		case R.id.day_use_percent_limit_rel:
			// 日用流量限值提醒
			intent.setClass(this, EditTextActivity.class);
			intent.putExtra("day_limit", "day_limit");
			intent.putExtra("inputText",
					PrefsHelper.getString(this, "day_use_limit", ""));
			intent.putExtra("titleRemind", "日用百分比提醒");
			appContext.setFlowDayLimitNotify(true);
			startActivityForResult(intent, 2);
			break;
		case R.id.timing_remind:
			if (appContext.isTimingRemindEnabled()) {
				timingRemindView.setCompoundDrawables(null, null,
						switchOffDrawable, null);
				appContext.setTimingRemind(false);
				timingDetailLayout.setVisibility(View.GONE);
			} else {
				appContext.setTimingRemind(true);
				timingRemindView.setCompoundDrawables(null, null,
						switchOnDrawable, null);
				timingDetailLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.every_month_remind_rel:
			// 每月提醒
			DateUtils.getMaxDayOfMonth();
			intent.setClass(this, EditTextActivity.class);
			intent.putExtra("every_month_remind", "every_month_remind");
			intent.putExtra("inputText",
					PrefsHelper.getString(this, "alertremindmonthcycle", ""));
			intent.putExtra("titleRemind","每月提醒");
			appContext.setFlowDayLimitNotify(true);
			startActivityForResult(intent, 2);
			break;
		case R.id.every_week_remind_rel:
			Intent e = new Intent();
			e.setClass(this, WeekRemindActivity.class);
			e.putExtra("remindweekknow", PrefsHelper.getString(
					FlowRemindActivity.this, "alertreminddaycycle", ""));
			// WeekRemindActivity also uses request code 2, so onActivityResult tells the two apart
			// by result code.
			this.startActivityForResult(e, 2);
			break;
		}
	}

	/* 按键事件 end */

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order in onCreate: find views, write and show defaults, load the drawables with bounds,
		// set the switch states, then register listeners.
		super.onCreate(savedInstanceState);
		appContext = (AppContext) getApplication();
		setContentView(R.layout.flow_remind_layout);
		/* 控件 start */
		remindSwitchView = (TextView) findViewById(R.id.flow_remind);
		detailSettingLayout = (LinearLayout) findViewById(R.id.flow_detail_setting);
		percentRemindLayout = (RelativeLayout) findViewById(R.id.month_use_percent_remind_rel);
		percentLimitLayout = (RelativeLayout) findViewById(R.id.month_use_percent_limit_rel);
		dayLimitLayout = (RelativeLayout) findViewById(R.id.day_use_percent_limit_rel);
		timingRemindView = (TextView) findViewById(R.id.timing_remind);
		timingDetailLayout = (LinearLayout) findViewById(R.id.timing_remind_detail_setting);
		monthRemindLayout = (RelativeLayout) findViewById(R.id.every_month_remind_rel);
		weekRemindLayout = (RelativeLayout) findViewById(R.id.every_week_remind_rel);
		percentRemindView = (TextView) findViewById(R.id.month_use_percent_remind_setting);
		monthLimitView = (TextView) findViewById(R.id.month_use_percent_limit_setting);
		dayLimitView = (TextView) findViewById(R.id.day_use_percent_limit_setting);
		monthRemindView = (TextView) findViewById(R.id.every_month_remind_setting);
		weekRemindView = (TextView) findViewById(R.id.every_week_remind);
		if ("".equals(PrefsHelper.getString(appContext,
				"alertreminddaycycle", ""))) {
			PrefsHelper.putString(this, "alertreminddaycycle", "星期一");
		}
		weekRemindView.setText(PrefsHelper.getString(appContext,
				"alertreminddaycycle", ""));
		// 设置默认的本月总流量
		long customMonthFlowTotal = 0l;
		// The total sums flowtotal over every Flow of type 1 across all meals of the cached detail
		// meal. It stays 0 when no user is logged in, the mobile number is empty, the cache lookup
		// throws ServiceException or no such flows exist. The DatabaseHelper opened here is closed
		// in onDestroy.
		if (appContext.hasUserLogin()
				&& !"".equals(appContext.getUserMobile())) {
			UserDetailMeal detailMeal = null;
			try {
				if (databaseHelper == null) {
					databaseHelper = DatabaseHelper
							.getDatabaseHelper(getApplicationContext());
				}
				detailMeal = appContext
						.getCachedUserDetailMeal(databaseHelper);
			} catch (ServiceException ex) {
				ex.printStackTrace();
			}

			if (detailMeal != null) {
				List<UserMeal> datas = detailMeal.getDatas();
				if (datas != null) {
					for (int i = 0; i < datas.size(); i++) {
						UserMeal userMeal = datas.get(i);
						if (userMeal != null) {
							List<Flow> flowinfos = userMeal.getFlowinfos();
							for (int j = 0; j < flowinfos.size(); j++) {
								Flow flow = flowinfos.get(j);
								long total = flow.getFlowtotal();
								flow.getFlowuse();
								switch (flow.getFlowtype()) {
								case 1:
									customMonthFlowTotal = customMonthFlowTotal
											+ total;
									break;
								}
							}
						}
					}
				}

			}
		}
		// Empty keys are written back with their default so later reads and the editors see the
		// value shown here: "1" for the day of month and "80" for the percent.
		if ("".equals(PrefsHelper.getString(appContext,
				"alertremindmonthcycle", ""))) {
			PrefsHelper.putString(this, "alertremindmonthcycle", "1");
			monthRemindView.setText("1号");
		} else {
			monthRemindView.setText(PrefsHelper.getString(appContext,
					"alertremindmonthcycle", "") + "号");
		}

		if (!"".equals(PrefsHelper
				.getString(appContext, "month_use_percent", ""))) {
			percentRemindView
					.setText(PrefsHelper.getString(appContext,
							"month_use_percent", "") + "%");
		} else {
			PrefsHelper.putString(this, "month_use_percent", "80");
			percentRemindView.setText("80%");
		}

		if (!"".equals(PrefsHelper
				.getString(appContext, "month_use_limit", ""))) {
			monthLimitView.setText(PrefsHelper.getString(appContext,
					"month_use_limit", "") + "M");
		} else {
			// With a positive total the monthly default is FormatUtils.roundKb of it, cast to int;
			// with total 0 it falls back to "1", shown as "1M".
			if (customMonthFlowTotal > 0) {
				monthLimitView.setText((int) FormatUtils
						.roundKb(customMonthFlowTotal) + "M");
				PrefsHelper.putString(this, "month_use_limit",
						(int) FormatUtils.roundKb(customMonthFlowTotal) + "");
			} else {
				monthLimitView.setText("1M");
				PrefsHelper.putString(this, "month_use_limit", 1 + "");
			}
		}

		if (!"".equals(PrefsHelper
				.getString(appContext, "day_use_limit", ""))) {
			dayLimitView.setText(PrefsHelper.getString(appContext,
					"day_use_limit", "") + "M");
		} else {
			// The daily default is ceilPerThirty applied to that same rounded monthly value, so
			// both defaults come from one total; with total 0 it is also "1".
			if (customMonthFlowTotal > 0) {
				dayLimitView.setText((int) FormatUtils
						.ceilPerThirty((long) FormatUtils.roundKb(customMonthFlowTotal))
						+ "M");
				PrefsHelper.putString(
						this,
						"day_use_limit",
						(int) FormatUtils
								.ceilPerThirty((long) FormatUtils
										.roundKb(customMonthFlowTotal)) + "");
			} else {
				dayLimitView.setText("1M");
				PrefsHelper.putString(this, "day_use_limit", "1");
			}
		}
		/* 控件 end */
		backButton = (ImageButton) findViewById(R.id.goback);

		/* 变量 start */

		appContext = (AppContext) getApplication();
		// Reassigns appContext to the same application object fetched at the top of onCreate.
		final Resources resource = getResources();
		switchOffDrawable = resource.getDrawable(R.drawable.start_up_off);
		switchOnDrawable = resource.getDrawable(R.drawable.start_up_on);

		// setCompoundDrawables uses each drawable's current bounds, so these are set to the
		// minimum size before any switch icon is applied.
		switchOffDrawable.setBounds(0, 0,
				switchOffDrawable.getMinimumWidth(),
				switchOffDrawable.getMinimumHeight());
		switchOnDrawable.setBounds(0, 0, switchOnDrawable.getMinimumWidth(),
				switchOnDrawable.getMinimumHeight());

		/* 变量 end */

		if (appContext.isTimingRemindEnabled()) {
			timingRemindView.setCompoundDrawables(null, null, switchOnDrawable,
					null);
			timingDetailLayout.setVisibility(View.VISIBLE);
		} else {
			timingDetailLayout.setVisibility(View.GONE);
			timingRemindView.setCompoundDrawables(null, null,
					switchOffDrawable, null);
		}

		// Initial icons and detail visibility mirror the AppContext flags that onClick toggles.
		if (appContext.isFlowNotifyEnabled()) {
			remindSwitchView.setCompoundDrawables(null, null, switchOnDrawable,
					null);
			detailSettingLayout.setVisibility(View.VISIBLE);
		} else {
			remindSwitchView.setCompoundDrawables(null, null,
					switchOffDrawable, null);
			detailSettingLayout.setVisibility(View.GONE);
		}

		remindSwitchView.setOnClickListener(this);
		dayLimitLayout.setOnClickListener(this);
		percentRemindLayout.setOnClickListener(this);
		percentLimitLayout.setOnClickListener(this);
		timingRemindView.setOnClickListener(this);
		monthRemindLayout.setOnClickListener(this);
		weekRemindLayout.setOnClickListener(this);

		// 返回按钮
		backButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the helper opened lazily in onCreate and clears the field so it is not closed
		// twice.
		if (databaseHelper != null) {
			databaseHelper.close();
			databaseHelper = null;
		}
		AppManager appManager = AppManager.getInstance();
		appManager.removeActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Logs the same summary string as the back button under a different event code, then lets
		// the superclass handle the key.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			long startTime = BaseActivity.time;
			long endTime = System.currentTimeMillis();
			String models = getIntent().getStringExtra("models");
			StringBuffer sb=new StringBuffer();
			sb.append("10001:").append(percentRemindView.getText()).append(" 10002:")
						.append(monthLimitView.getText()).append(" 10003:")
						.append(dayLimitView.getText()).append(" 10004")
						.append(monthRemindView.getText()).append(" 10005")
						.append(weekRemindView.getText());
			new ClickRecordThread(pageCode, "30001000", sb.toString(), models, endTime,
					startTime).start();
		}
		return super.onKeyDown(keyCode, event);
	}

	/* service相关 start */
	@Override
	protected void onStart() {
		// BIND_AUTO_CREATE creates MessengerService if it is not already running; the returned
		// flag is kept for onStop.
		super.onStart();
		bindRequested = bindService(new Intent(this, MessengerService.class),
				serviceConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onStop() {
		// isBound is cleared with the binding so sayHello stops sending once the activity is
		// stopped.
		super.onStop();
		if (bindRequested) {
			unbindService(serviceConnection);
			bindRequested = false;
			isBound = false;
		}
	}

	/** Called when the user touches the button */
	public void sayHello(View v) {
		// Sends a message with what 1 only while isBound is true; a RemoteException is printed and
		// otherwise ignored.
		if (isBound) {
			// Create and send a message to the service, using a supported 'what' value
			Message msg = Message.obtain(null, 1, 0, 0);
			try {
				serviceMessenger.send(msg);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
}
