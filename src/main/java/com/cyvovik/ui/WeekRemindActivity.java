/*
 * Lets the user pick the weekday for a reminder. onCreate marks the day passed in the
 * remindweekknow extra. A tap on a day stores its name under alertreminddaycycle, returns it with
 * result code 6, notifies the bound service, and closes the screen. The service is bound in
 * onStart and unbound in onStop, so the Messenger is reachable only while the screen is started.
 */
package com.cyvovik.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.AppManager;
import com.cyvovik.gprspush.MessengerService;
import com.cyvovik.gprspush.R;
import com.cyvovik.util.PrefsHelper;

@SuppressLint("NewApi")
public class WeekRemindActivity extends BaseActivity {

	/**
	 * Not assigned in this class. While it is null, requestServiceUpdate sends nothing, and
	 * sayHello relies on isBound instead.
	 */
	Messenger serviceMessenger = null;
	boolean isBound;

	private TextView mondayText;
	private TextView tuesdayText;
	private TextView wednesdayText;
	private TextView thursdayText;
	private TextView fridayText;
	private TextView saturdayText;
	private TextView sundayText;

	private ImageView mondayCheck;
	private ImageView tuesdayCheck;
	private ImageView wednesdayCheck;
	private ImageView thursdayCheck;
	private ImageView fridayCheck;
	private ImageView saturdayCheck;
	private ImageView sundayCheck;

	private ImageButton gobackButton;
	
	private ServiceConnection serviceConnection = new WeekRemindServiceConnection(this);
	/**
	 * Holds bindService's return value, so onStop unbinds only when a bind was actually requested.
	 */
	private boolean bindRequested;


	/**
	 * Sends what=20 so the service can act on the newly saved day. The preference is written
	 * before this call, so it is already stored when the service handles the message.
	 */
	private void requestServiceUpdate(){
		if(serviceMessenger!=null){
			Message msg = Message.obtain(null,20,0,0);
			try {
				serviceMessenger.send(msg);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		String weekday = null;
		// Each day id follows the same steps: set the result extra and result code 6, persist the
		// day name, notify the service, then finish. The ids keep their balance_setting names even
		// though they stand for weekdays.
		switch (v.getId()) {
		case R.id.goback:
			// Going back sets no result, so the caller receives no chosen day.
			finish();
			break;
		case R.id.balance_setting0:
			weekday = "星期一";
			intent.putExtra("remindweekknow", weekday);
			setResult(6, intent);
			PrefsHelper.putString(appContext, "alertreminddaycycle", weekday);
			requestServiceUpdate();
			finish();
			break;
		case R.id.balance_setting5:
			weekday = "星期二";
			intent.putExtra("remindweekknow", weekday);
			setResult(6, intent);
			PrefsHelper.putString(appContext, "alertreminddaycycle", weekday);
			requestServiceUpdate();
			finish();
			break;
		case R.id.balance_setting10:
			weekday = "星期三";
			intent.putExtra("remindweekknow", weekday);
			setResult(6, intent);
			PrefsHelper.putString(appContext, "alertreminddaycycle", weekday);
			requestServiceUpdate();
			finish();
			break;
		case R.id.balance_setting20:
			weekday = "星期四";
			intent.putExtra("remindweekknow", weekday);
			setResult(6, intent);
			PrefsHelper.putString(appContext, "alertreminddaycycle", weekday);
			requestServiceUpdate();
			finish();
			break;
		case R.id.balance_setting50:
			weekday = "星期五";
			intent.putExtra("remindweekknow", weekday);
			setResult(6, intent);
			PrefsHelper.putString(appContext, "alertreminddaycycle", weekday);
			requestServiceUpdate();
			finish();
			break;
		case R.id.balance_setting100:
			weekday = "星期六";
			intent.putExtra("remindweekknow", weekday);
			setResult(6, intent);
			PrefsHelper.putString(appContext, "alertreminddaycycle", weekday);
			requestServiceUpdate();
			finish();
			break;
		case R.id.remind_balnce_off:
			weekday = "星期日";
			intent.putExtra("remindweekknow", weekday);
			setResult(6, intent);
			PrefsHelper.putString(appContext, "alertreminddaycycle", weekday);
			requestServiceUpdate();
			finish();
			break;
		}
	}

	private AppContext appContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.week_remind_layout);
		appContext = (AppContext) getApplication();
		
		mondayText = (TextView) findViewById(R.id.balance_setting0);
		mondayCheck = (ImageView) findViewById(R.id.balance_setting0_image);
		tuesdayText = (TextView) findViewById(R.id.balance_setting5);
		tuesdayCheck = (ImageView) findViewById(R.id.balance_setting5_image);
		wednesdayText = (TextView) findViewById(R.id.balance_setting10);
		wednesdayCheck = (ImageView) findViewById(R.id.balance_setting10_image);
		thursdayText = (TextView) findViewById(R.id.balance_setting20);
		thursdayCheck = (ImageView) findViewById(R.id.balance_setting20_image);
		fridayText = (TextView) findViewById(R.id.balance_setting50);
		fridayCheck = (ImageView) findViewById(R.id.balance_setting50_image);
		saturdayText = (TextView) findViewById(R.id.balance_setting100);
		saturdayCheck = (ImageView) findViewById(R.id.balance_setting100_image);
		sundayText = (TextView) findViewById(R.id.remind_balnce_off);
		sundayCheck = (ImageView) findViewById(R.id.remind_balnce_off_image);
		
		
		gobackButton = (ImageButton) findViewById(R.id.goback);

		// The current choice arrives as the remindweekknow extra. A value matching none of the
		// seven day names leaves every check image unchanged.
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		String weekknow = bundle.getString("remindweekknow");
		if ("星期一".equals(weekknow)) {
			mondayCheck.setImageDrawable(getResources().getDrawable(
					R.drawable.check_on));
		} else if ("星期二".equals(weekknow)) {
			tuesdayCheck.setImageDrawable(getResources().getDrawable(
					R.drawable.check_on));
		} else if ("星期三".equals(weekknow)) {
			wednesdayCheck.setImageDrawable(getResources().getDrawable(
					R.drawable.check_on));
		} else if ("星期四".equals(weekknow)) {
			thursdayCheck.setImageDrawable(getResources().getDrawable(
					R.drawable.check_on));
		} else if ("星期五".equals(weekknow)) {
			fridayCheck.setImageDrawable(getResources().getDrawable(
					R.drawable.check_on));
		} else if ("星期六".equals(weekknow)) {
			saturdayCheck.setImageDrawable(getResources().getDrawable(
					R.drawable.check_on));
		} else if ("星期日".equals(weekknow)) {
			sundayCheck.setImageDrawable(getResources().getDrawable(
					R.drawable.check_on));
		}
		mondayText.setOnClickListener(this);
		tuesdayText.setOnClickListener(this);
		wednesdayText.setOnClickListener(this);
		thursdayText.setOnClickListener(this);
		fridayText.setOnClickListener(this);

		saturdayText.setOnClickListener(this);
		sundayText.setOnClickListener(this);
		gobackButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager();
		AppManager.removeActivity(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Bound in onStart so the Messenger is available whenever the screen is visible;
		// BIND_AUTO_CREATE starts the service if it is not running.
		bindRequested = bindService(new Intent(this, MessengerService.class),
				serviceConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Unbind from the service
		if (bindRequested) {
			unbindService(serviceConnection);
			bindRequested = false;
			isBound = false;
		}
	}

	/**
	 * Sends what=1 to the service, only while bound.
	 */
	public void sayHello(View v) {
		if (!isBound)
			return;
		// Create and send a message to the service, using a supported 'what'
		// value
		Message msg = Message.obtain(null, 1, 0, 0);
		try {
			serviceMessenger.send(msg);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
