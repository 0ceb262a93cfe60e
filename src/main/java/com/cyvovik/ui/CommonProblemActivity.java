/*
 * Shows the common-problems layout and wires the back control to a close listener. On destroy it
 * leaves AppManager's activity list. On the back key it starts a ClickRecordThread with the page
 * code, that code plus "00", a fixed code, the exit time and the inherited entry time.
 */
package com.cyvovik.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;

import com.cyvovik.gprspush.AppManager;
import com.cyvovik.gprspush.R;
import com.cyvovik.util.ClickRecordThread;

public class CommonProblemActivity extends BaseActivity {
	
    private final String pageCode = "100011";//页面编号
	
    /**
     * Copied from the inherited time when the instance is created, before onCreate runs.
     */
    public long startTime = time;//页面进入时间
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView( R.layout.common_problem_layout );
		findViewById(R.id.goback).setOnClickListener(new CommonProblemCloseListener(this));
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getInstance();
		AppManager.removeActivity(this);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if( keyCode == KeyEvent.KEYCODE_BACK ){
			long enterTime = time;
			long endTime = System.currentTimeMillis();
			ClickRecordThread record = new ClickRecordThread(pageCode, pageCode+"00", null, "100010", endTime, enterTime);
			record.start();
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
