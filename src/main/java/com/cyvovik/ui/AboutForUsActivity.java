/*
 * About screen that wires three views to its own onClick and logs each action on a
 * ClickRecordThread tagged with this page's id. The back button and the hardware back key both log
 * and leave the page, the contact text opens a two-button dialog, and the introduction text starts
 * IntroductionActivity. Each log id is the page id plus a two-digit suffix: 00 for the back key,
 * 01 for the back button, 02 for the contact text and 03 for the introduction, paired with the
 * current time and the time field from BaseActivity.
 */
package com.cyvovik.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.AppManager;
import com.cyvovik.gprspush.R;
import com.cyvovik.util.ClickRecordThread;

public class AboutForUsActivity extends BaseActivity {
	private AppContext app;
	private TextView contactView;
	private TextView introView;
	private ImageButton backButton;
	private Context context;
	private final String pageId = "100014";//关于我们

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_for_us_layout);
		
		app = (AppContext)getApplication();
		context = getApplicationContext();
		
		contactView = (TextView) findViewById(R.id.about_for_us_text4);
		introView = (TextView) findViewById(R.id.about_for_us_text6);
		backButton = (ImageButton) findViewById(R.id.goback);
		
		contactView.setOnClickListener(this);
		introView.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes this activity from AppManager when it is destroyed.
		AppManager.getAppManager();
		AppManager.removeActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goback:
			//记录行为日志
			long goback_userTime = System.currentTimeMillis();
			new ClickRecordThread(pageId, pageId+"01", null,"100010",goback_userTime,time).start();
			this.finish();
			
			break;
		case R.id.about_for_us_text4:
			//记录行为日志
			long dial_userTime = System.currentTimeMillis();
			new ClickRecordThread(pageId, pageId+"02", null,"999999",dial_userTime,time).start();
			// Content is set on the dialog's window after show(), replacing the empty AlertDialog
			// layout; cancel goes to DismissOnClickListener and OK to CallOperatorListener, both
			// given the dialog.
			final AlertDialog dialog = new AlertDialog.Builder(this).create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			Window window = dialog.getWindow();
			window.setLayout(1, 16);
			window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT); 
			window.setContentView(R.layout.about_for_us_dialog);
			TextView cancelView = (TextView)window.findViewById(R.id.about_dialog_cancel);
			TextView okView = (TextView)window.findViewById(R.id.about_dialog_ok);
			cancelView.setOnClickListener(new DismissOnClickListener(this,dialog));
			okView.setOnClickListener(new CallOperatorListener(this,dialog));
			break;
		case R.id.about_for_us_text6:
			Intent intent = new Intent();
			//记录行为日志
			long intro_userTime = System.currentTimeMillis();
			new ClickRecordThread(pageId, pageId+"03", null,"888888",intro_userTime,time).start();
			intent.setClass(this, IntroductionActivity.class);
			startActivity(intent);
			break;
		default:
			break;

		}

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 点击键盘menu键时，屏蔽掉所有其他的点击事件
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// The menu key is consumed and does nothing on this page.
			return true;
		}
		// 点击后退键，记录后退键的行为，并进行后退键的事件
		else if(keyCode == KeyEvent.KEYCODE_BACK){
			//记录行为日志
			long userTime = System.currentTimeMillis();
			// Back is logged and then still passed to the superclass for the usual back handling.
			new ClickRecordThread(pageId, pageId+"00", null,"100010",userTime,time).start();
		}
		return super.onKeyDown(keyCode, event);
	}

}
