/*
 * Splash screen that enables the Umeng push agent, fades its layout in over two seconds and starts
 * a StartupThread with code 2 that reports to StartHandler. The static helpers take the activity
 * as a parameter: proceed starts another StartupThread with code 1 when the network is connected,
 * or else opens HomeBarActivity and finishes, and getDatabaseHelper creates the helper on first
 * use. onDestroy closes the helper only if it was created.
 */
package com.cyvovik.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.R;
import com.cyvovik.model.DatabaseHelper;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

@SuppressLint("HandlerLeak")
public class AppStart extends Activity {

	Context context;
	AppContext app;
	DatabaseHelper dbHelper = null;
	final Handler handler = new StartHandler(this);

	// 网络可用时后台加载，否则直接进入主页
	static void proceed(AppStart start) {
		if (start.app.isNetworkConnected()) {
			new StartupThread(start, start.handler, 1).start();
		} else {
			Intent intent = new Intent();
			intent.setClass(start, HomeBarActivity.class);
			start.startActivity(intent);
			start.finish();
		}
	}

	// 延迟创建数据库帮助类
	static DatabaseHelper getDatabaseHelper(AppStart start) {
		if (start.dbHelper == null) {
			start.dbHelper = DatabaseHelper.getDatabaseHelper(start);
		}
		return start.dbHelper;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = View.inflate(this, R.layout.start, null);
		setContentView(view);
		context = this.getApplicationContext();
		PushAgent mPushAgent = PushAgent.getInstance(context);
		mPushAgent.enable();
		String device_token = UmengRegistrar.getRegistrationId(context);
		System.out.println("kkkk this device token is "+device_token);

		new StartupThread(this, handler, 2).start();

		//渐变展示启动页面
		AlphaAnimation aa = new AlphaAnimation(0.3f, 1.0f);
		aa.setDuration(2000);
		view.startAnimation(aa);
		
		// proceed reads app, so it must not run before this assignment has happened.
		app = (AppContext)getApplication();
	}

	@Override
	protected void onDestroy() {
		if (dbHelper != null)
			dbHelper.close();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU)
			return true;
		return super.onKeyDown(keyCode, event);
	}

}
