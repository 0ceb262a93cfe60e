/*
 * Lets the user pick a balance reminder threshold of 0, 5, 10, 20, 50 or 100, or turn reminders
 * off with the value 999. onCreate reads the current value from the remindblancenow extra and
 * marks its option with the check_on drawable. A click on any option goes through saveRemindValue,
 * which returns the value to the caller, stores it in preferences, updates the app's notify flag,
 * messages MessengerService and finishes. The service is bound in onStart through a
 * BalanceServiceConnection built on this activity and unbound in onStop; messages are sent only
 * while messenger is non-null.
 */
package com.cyvovik.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.AppManager;
import com.cyvovik.gprspush.MessengerService;
import com.cyvovik.gprspush.R;
import com.cyvovik.util.ClickRecordThread;
import com.cyvovik.util.PrefsHelper;

@SuppressLint("NewApi")
public class BalanceRemindActivity extends BaseActivity {
	//app上下文变量
	private AppContext app;
	private TextView setting0Text;
	private TextView setting5Text;
	private TextView setting10Text;
	private TextView setting20Text;
	private TextView setting50Text;
	private TextView setting100Text;
	// remind balance off
	private TextView remindOffText;
	
	// image
	private ImageView setting0Image;
	private ImageView setting5Image;
	private ImageView setting10Image;
	private ImageView setting20Image;
	private ImageView setting50Image;
	private ImageView setting100Image;
	private ImageView remindOffImage;
	private ImageButton backButton;
	private final String pageCode = "300020";
	
	boolean bound;
	Messenger messenger = null;

	private ServiceConnection serviceConnection = new BalanceServiceConnection(this);
	private boolean bindRequested;

	/**
	 *  数据存储保存函数
	 */
	private void saveRemindValue(String remindblance) {
		Intent intent = new Intent();
		intent.putExtra("remindblance", remindblance);
		// Result code 1 with the chosen value under remindblance, delivered to the caller once
		// finish() runs.
		this.setResult(1, intent);
		PrefsHelper.putString(app, "balance_alert_value", remindblance);
		// 999 means off: the service gets message 2 and notify is disabled; any other value goes
		// out as message 10 with the amount in arg1, e.g. "20" becomes arg1 = 20.
		if("999".equals(remindblance)){
			sendRemindMessage(false,remindblance);
			app.setBalanceNotify(false);
		}else{
			sendRemindMessage(true,remindblance);
			app.setBalanceNotify(true);
		}
		finish();
	}
	
	private void sendRemindMessage(boolean remind,String remindNnm){
		if(messenger!=null){
			Message msg = null;
			if(remind){
				// remindNnm must be a decimal integer string for Integer.valueOf, as every value
				// passed by onClick is.
				msg = Message.obtain(null, 10, Integer.valueOf(remindNnm),0);
			}else{
				msg = Message.obtain(null, 2, 0,0);
			}
			// A RemoteException is only printed, and the save still finishes the activity.
			try {
				messenger.send(msg);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goback: {
			//记录行为日志
			long userTime = System.currentTimeMillis();
			// The back button logs action 01 and closes without setting a result.
			new ClickRecordThread(pageCode, pageCode+"01", null,"300000",userTime,time).start();
			this.finish();
		}			
			break;
			// 点击选择默认值0元返回值
		case R.id.balance_setting0: {
			saveRemindValue("0");
		}
			break;
			// 点击选择默认值5元返回值
		case R.id.balance_setting5: {
			saveRemindValue("5");
		}
			break;
			// 点击选择默认值默认值10元返回值
		case R.id.balance_setting10: {
			saveRemindValue("10");
		}
			break;
			// 点击选择默认值20元返回值
		case R.id.balance_setting20: {
			saveRemindValue("20");
		}
			break;
			// 点击选择默认值50元返回值
		case R.id.balance_setting50: {
			saveRemindValue("50");
		}
			break;
			// 点击选择100元返回值
		case R.id.balance_setting100: {
			saveRemindValue("100");
		}
			break;
			// 点击选择“关闭余额提醒”
		case R.id.remind_balnce_off: {
			saveRemindValue("999");
		}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.balance_remind_layout);
		app = (AppContext)getApplication();
		setting0Text = (TextView) findViewById(R.id.balance_setting0);
		setting0Image = (ImageView) findViewById(R.id.balance_setting0_image);
		setting5Text = (TextView) findViewById(R.id.balance_setting5);
		setting5Image = (ImageView) findViewById(R.id.balance_setting5_image);
		setting10Text = (TextView) findViewById(R.id.balance_setting10);
		setting10Image = (ImageView) findViewById(R.id.balance_setting10_image);
		setting20Text = (TextView) findViewById(R.id.balance_setting20);
		setting20Image = (ImageView) findViewById(R.id.balance_setting20_image);
		setting50Text = (TextView) findViewById(R.id.balance_setting50);
		setting50Image = (ImageView) findViewById(R.id.balance_setting50_image);
		setting100Text = (TextView) findViewById(R.id.balance_setting100);
		setting100Image = (ImageView) findViewById(R.id.balance_setting100_image);
		remindOffText =(TextView)findViewById(R.id.remind_balnce_off);
		remindOffImage =(ImageView)findViewById(R.id.remind_balnce_off_image);
		backButton = (ImageButton) findViewById(R.id.goback);
		Bundle remind_bundle = getIntent().getExtras();

		// The caller must pass remindblancenow as an integer string; with no extras, or a missing
		// or non-numeric value, onCreate throws.
		String remindblancenow = remind_bundle.getString("remindblancenow");

		Drawable remind_drawable = getResources().getDrawable(
				R.drawable.check_on);
		
		// A value outside the seven options leaves every option unmarked.
		switch (Integer.parseInt(remindblancenow)) {
		case 0:
			setting0Image.setImageDrawable(remind_drawable);
			break;
		case 5:
			setting5Image.setImageDrawable(remind_drawable);
			break;
		case 10:
			setting10Image.setImageDrawable(remind_drawable);
			break;
		case 20:
			setting20Image.setImageDrawable(remind_drawable);
			break;
		case 50:
			setting50Image.setImageDrawable(remind_drawable);
			break;
		case 100:
			setting100Image.setImageDrawable(remind_drawable);
			break;
		case 999:
			remindOffImage.setImageDrawable(remind_drawable);
			break;
		default:
			break;
		}

		setting0Text.setOnClickListener(this);
		setting5Text.setOnClickListener(this);
		setting10Text.setOnClickListener(this);
		setting20Text.setOnClickListener(this);
		setting50Text.setOnClickListener(this);
		setting100Text.setOnClickListener(this);
		remindOffText.setOnClickListener(this);
		backButton.setOnClickListener(this);

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager();
		AppManager.removeActivity(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 点击后退键，记录后退键的行为，并进行后退键的事件
		if(keyCode == KeyEvent.KEYCODE_BACK){
			//记录行为日志
			long userTime = System.currentTimeMillis();
			// The back key logs action 00, then the superclass handles back as usual.
			new ClickRecordThread(pageCode, pageCode+"00", null,"300000",userTime,time).start();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
			// bindRequested records whether bindService succeeded, so onStop only unbinds a
			// connection that was requested.
			bindRequested = bindService(new Intent(this, MessengerService.class), serviceConnection,
			Context.BIND_AUTO_CREATE);
	}
	@Override
	protected void onStop() {
		super.onStop();
		if (bindRequested) {
			unbindService(serviceConnection);
			bindRequested = false;
			// bound is cleared along with the unbind, so sayHello stops sending after onStop.
			bound = false;
		}
	}
	/**
	 * Sends message 1 to the service only while bound is true; the View parameter lets it serve as
	 * a layout click handler.
	 */
	public void sayHello(View v) {
		if (!bound)
			return;
		
		Message msg = Message.obtain(null, 1, 0, 0);
		try {
			messenger.send(msg);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
