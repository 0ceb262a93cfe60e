/*
 * FragmentActivity base that registers itself with AppManager from onCreate until onDestroy and
 * stamps BaseActivity.time on every resume.
 */
package com.cyvovik.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.cyvovik.gprspush.AppManager;
import com.cyvovik.ui.BaseActivity;

/**
 * 应用商店界面基类：与BaseActivity一样加入界面栈并记下进入时间，销毁时移出界面栈。
 */
public class BaseFragmentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.addActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The timestamp is a static shared with BaseActivity, so the most recently resumed screen
		// of either kind sets it.
		BaseActivity.time = System.currentTimeMillis();
	}

	@Override
	protected void onDestroy() {
		AppManager.removeActivity(this);
		super.onDestroy();
	}
}
