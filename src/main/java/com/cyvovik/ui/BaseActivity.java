/*
 * Adds each activity to AppManager in onCreate and removes it in onDestroy, so AppManager.appExit
 * can finish every screen that is still open. Subclasses must call super in both methods to keep
 * this pairing. time is static and shared, so it holds the resume moment of whichever activity
 * resumed last.
 */
package com.cyvovik.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.AppManager;

/**
 * 界面基类：界面创建时加入AppManager的界面栈，销毁时移出，显示时记下进入时间，点击统计以它为开始时间。
 * 各界面把自己设为控件的点击监听，覆盖onClick处理点击。appContext与mContext在onCreate中取得。
 */
public class BaseActivity extends Activity implements View.OnClickListener {
	/** 当前界面的进入时间 */
	public static long time = System.currentTimeMillis();

	protected AppContext appContext;
	protected Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) getApplication();
		mContext = getApplicationContext();
		AppManager.addActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		time = System.currentTimeMillis();
	}

	@Override
	protected void onDestroy() {
		AppManager.removeActivity(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
	}
}
