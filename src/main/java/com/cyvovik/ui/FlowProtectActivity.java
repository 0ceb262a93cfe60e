/*
 * Settings screen for two data-cutoff reminders: a screen-off switch with a megabyte limit, and a
 * timed switch with a start and end time. onCreate restores both switches, the limit and the time
 * window from PrefsHelper, using defaults when a stored string is empty, and registers this
 * activity as click listener for every control. onClick flips each switch by reading the stored
 * flag, saving the opposite and showing or hiding that switch's detail row. The limit row
 * round-trips through FlowLimitActivity and onActivityResult, and the time row opens a dialog
 * whose listeners receive both pickers. Back navigation, by button or key, is reported through
 * ClickRecordThread.
 */
package com.cyvovik.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.AppManager;
import com.cyvovik.gprspush.R;
import com.cyvovik.util.ClickRecordThread;
import com.cyvovik.util.PrefsHelper;

public class FlowProtectActivity extends BaseActivity {
	private ImageButton backButton;
	private TextView screenOffRemindView;

	private TextView timeOffRemindView;

	private boolean screenOffFlag = true;//屏幕关闭提醒开关标示
	private boolean timeOffFlag = false;//定时提醒开关标示
	private RelativeLayout screenOffShowLayout;
	private RelativeLayout screenOffLimitLayout;
	private RelativeLayout timeLimitLayout;
	private TextView screenOffLimitView;
	private Drawable switchOffDrawable;
	private Drawable switchOnDrawable;
	AppContext appContext;

	private AlertDialog.Builder dialogBuilder;
	private String pageCode = "300030";
	private TextView monthUsePercentView;
	TextView limitTimeView;

	/**
	 * Pads a one-character string with a leading '0', so "7" becomes "07"; any other length,
	 * including "" and "12", comes back unchanged, and null throws NullPointerException from
	 * length().
	 */
	public static String padZero(String str) {
		if (str.length() == 1) {
			str = '0' + str;
		}
		return str;
	}
	/**
	 * Both switch drawables get bounds because setCompoundDrawables draws a drawable at its
	 * existing bounds, which start empty. Stored values win over defaults: an empty
	 * "screenofflimit" shows "5M", and empty "gprsofftime"/"gprsontime" give "22:00--06:00".
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) getApplication();

		setContentView(R.layout.remind_flow_screenoff);
		Resources resource = getResources();
		switchOffDrawable = resource.getDrawable(R.drawable.start_up_off);
		switchOnDrawable = resource.getDrawable(R.drawable.start_up_on);
		switchOffDrawable.setBounds(0, 0,
				switchOffDrawable.getMinimumWidth(),
				switchOffDrawable.getMinimumHeight());
		switchOnDrawable.setBounds(0, 0,
				switchOnDrawable.getMinimumWidth(),
				switchOnDrawable.getMinimumHeight());
		screenOffShowLayout = (RelativeLayout) findViewById(R.id.flow_screenoff_show);
		backButton = (ImageButton) findViewById(R.id.goback);
		limitTimeView = (TextView) findViewById(R.id.flow_limit_time);
		screenOffRemindView = (TextView) findViewById(R.id.flow_remind_screenoff);
		timeOffRemindView = (TextView) findViewById(R.id.flow_remind_timeoff);
		screenOffLimitLayout = (RelativeLayout) findViewById(R.id.app_sumuse_limit);
		timeLimitLayout = (RelativeLayout) findViewById(R.id.useflow_limit_time);
		screenOffLimitView=(TextView)findViewById(R.id.flow_screenoff_limit_setting);
		monthUsePercentView=(TextView)findViewById(R.id.month_use_percent_limit);
		// The limit is stored as a bare number and "M" is added only for display; onClick strips
		// it again before passing the value on.
		if (PrefsHelper.getString(appContext, "screenofflimit", "").equals("")) {
			screenOffLimitView.setText("5M");
		}else {
			screenOffLimitView.setText(PrefsHelper.getString(appContext, "screenofflimit", "")+"M");
		}
		/**
		 *  下面这段代码反应了系统默认处于开启状态
		 */
		if (PrefsHelper.getBoolean(appContext, "screenoffflag", true)) {
			// Each switch also sets its detail row's visibility, so on opening the row matches the
			// stored flag.
			screenOffRemindView.setCompoundDrawables(null, null,switchOnDrawable, null);
			screenOffLimitLayout.setVisibility(View.VISIBLE);
		} else {
			screenOffRemindView.setCompoundDrawables(null, null,switchOffDrawable, null);
			screenOffLimitLayout.setVisibility(View.GONE);
		}
		if (PrefsHelper.getBoolean(appContext, "timeflag", false)) {
			timeOffRemindView.setCompoundDrawables(null, null,switchOnDrawable, null);
			timeLimitLayout.setVisibility(View.VISIBLE);
		} else {
			timeOffRemindView.setCompoundDrawables(null, null,switchOffDrawable, null);
			timeLimitLayout.setVisibility(View.GONE);
		}

		// The window text keeps the fixed form HH:MM--HH:MM because the time-row click handler
		// parses it by character position.
		String start = PrefsHelper.getString(appContext, "gprsofftime","").equals("") ? "22:00" : PrefsHelper.getString(appContext, "gprsofftime", "");
		String end = PrefsHelper.getString(appContext, "gprsontime", "").equals("") ? "06:00" : PrefsHelper.getString(appContext, "gprsontime", "");
		
		limitTimeView.setText(start + "--" + end);
		backButton.setOnClickListener(this);
		screenOffShowLayout.setOnClickListener(this);
		screenOffRemindView.setOnClickListener(this);
		timeOffRemindView.setOnClickListener(this);
		screenOffLimitLayout.setOnClickListener(this);
		timeLimitLayout.setOnClickListener(this);
	}


	/**
	 * Handles the FlowLimitActivity result started with request code 1; only resultCode is
	 * checked, and a RESULT_OK result stores the "limit" extra and shows it with "M".
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case Activity.RESULT_OK:
			if (data != null && !"".equals(data)) {
				String resultStr="";
				resultStr=data.getStringExtra("limit");
				PrefsHelper.putString(appContext, "screenofflimit", resultStr);
				screenOffLimitView.setText(resultStr+"M");
			}
			break;
		default:
			break;
		}
	}
	/**
	 * The toggle cases read the current flag from PrefsHelper, not from the fields, which only
	 * carry the new value to putBoolean. Their defaults match onCreate (screen-off true, timed
	 * false), so an unset key flips the same way it was shown.
	 */
	@Override
	public void onClick(View v) {
		long startTime = 0;
		long endTime = 0;
		switch (v.getId()) {
		case R.id.flow_screenoff_show:
			startTime = BaseActivity.time;
			endTime = System.currentTimeMillis();
			// Logs the navigation with BaseActivity.time as the start and the current time as the
			// end.
			new ClickRecordThread(pageCode, "30003002", null, "300031", endTime, startTime)
					.start();
			Intent intent = new Intent();
			intent.setClass(FlowProtectActivity.this, FlowScreenoffAcitvity.class);
			this.startActivity(intent);
			break;
		case R.id.goback:
			startTime = BaseActivity.time;
			endTime = System.currentTimeMillis();
			new ClickRecordThread(pageCode, "30003001", null, "300030", endTime, startTime)
					.start();
			finish();
			break;

		case R.id.flow_remind_screenoff:
			if (PrefsHelper.getBoolean(appContext,"screenoffflag",true)) {
				screenOffRemindView.setCompoundDrawables(null, null,switchOffDrawable, null);
				screenOffLimitLayout.setVisibility(View.GONE);
				screenOffFlag = false;
			} else {
				screenOffRemindView.setCompoundDrawables(null, null,switchOnDrawable, null);
				screenOffLimitLayout.setVisibility(View.VISIBLE);
				screenOffFlag = true;
			}
			PrefsHelper.putBoolean(appContext, "screenoffflag", screenOffFlag);
			break;

		case R.id.flow_remind_timeoff:
			if (PrefsHelper.getBoolean(appContext, "timeflag", false)) {
				timeOffRemindView.setCompoundDrawables(null, null,switchOffDrawable, null);
				timeLimitLayout.setVisibility(View.GONE);
				timeOffFlag = false;
			} else {
				timeOffRemindView.setCompoundDrawables(null, null,switchOnDrawable, null);
				timeLimitLayout.setVisibility(View.VISIBLE);
				timeOffFlag = true;
			}
			PrefsHelper.putBoolean(appContext, "timeflag", timeOffFlag);
			break;

		case R.id.app_sumuse_limit:
			Intent inte = new Intent();
			inte.setClass(FlowProtectActivity.this, FlowLimitActivity.class);
			// "5M" becomes "5" before being passed as the "limit" extra, with the percent label
			// text as "title".
			String limt=(String) screenOffLimitView.getText();
			limt=limt.replace("M","");
			String title=(String) monthUsePercentView.getText();
			inte.putExtra("limit",limt);
			inte.putExtra("title",title);
			startActivityForResult(inte, 1);
			break;
		case R.id.useflow_limit_time:
			//设置时间段
			String limitTimeStr = limitTimeView.getText().toString();
			// Fixed offsets into "22:00--06:00": [0,2)="22", [3,5)="00", [7,9)="06", [10,12)="00";
			// any other layout throws StringIndexOutOfBoundsException or NumberFormatException.
			int fromHour = Integer.parseInt(limitTimeStr.substring(0, 2));
			int fromMin = Integer.parseInt(limitTimeStr.substring(3, 5));
			int toHour = Integer.parseInt(limitTimeStr.substring(7, 9));
			int toMin = Integer.parseInt(limitTimeStr.substring(10, 12));
			dialogBuilder = new AlertDialog.Builder(this);
			LayoutInflater inflater = LayoutInflater.from(this);
			View textEntryView = inflater.inflate(R.layout.dialog_limit_time,null);
			TimePicker fromTp = (TimePicker) textEntryView.findViewById(R.id.start_time);
			fromTp.setEnabled(true);
			fromTp.setIs24HourView(true);
			fromTp.setCurrentHour(fromHour);
			fromTp.setCurrentMinute(fromMin);
			TimePicker toTp = (TimePicker) textEntryView.findViewById(R.id.end_time);
			toTp.setEnabled(true);
			toTp.setIs24HourView(true);
			toTp.setCurrentHour(toHour);
			toTp.setCurrentMinute(toMin);
			dialogBuilder.setTitle("断网起止时间设定");
			dialogBuilder.setView(textEntryView);
			// The listeners get the activity and both pickers; the chosen times are handled there,
			// not in this method.
			dialogBuilder.setPositiveButton("取消", new FlowProtectCancelListener(this));
			dialogBuilder.setNegativeButton("确定",	new FlowProtectTimeSetListener(this, fromTp, toTp));
			dialogBuilder.create().show();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Logs the hardware back press, then lets the superclass handle the key as usual.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			long startTime = BaseActivity.time;
			long endTime = System.currentTimeMillis();
			new ClickRecordThread(pageCode, "30003000", null, "300000", endTime, startTime)
					.start();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Removes this screen from the AppManager singleton after the framework teardown.
		super.onDestroy();
		AppManager appManager = AppManager.getInstance();
		appManager.removeActivity(this);
	}

}
