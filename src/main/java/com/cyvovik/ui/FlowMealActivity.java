/*
 * Shows the user's cached meal detail in a pull-to-refresh list. onCreate asks AppContext for the
 * cached UserDetailMeal through the lazily created DatabaseHelper and makes it the only element of
 * meals. It then binds meals to a FlowAdapter and installs item-click, scroll and refresh
 * listeners, each given this activity. The settings button opens FlowRemindActivity only for a
 * logged-in user with a mobile number. Both back routes log a click record, and onDestroy closes
 * the helper if it was created.
 */
package com.cyvovik.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.cyvovik.adapter.FlowAdapter;
import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.AppManager;
import com.cyvovik.gprspush.R;
import com.cyvovik.info.UserDetailMeal;
import com.cyvovik.model.DatabaseHelper;
import com.cyvovik.util.ClickRecordThread;
import com.cyvovik.util.ServiceException;
import com.cyvovik.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak") 
public class FlowMealActivity extends BaseActivity{
	
	/**
	 * Declared here, so it hides the appContext field that BaseActivity provides; onCreate assigns
	 * this one.
	 */
	AppContext appContext; 			//全局App
	private List<UserDetailMeal> meals = new ArrayList<UserDetailMeal>();
	private DatabaseHelper databaseHelper = null;
	FlowAdapter adapter;
	PullToRefreshListView listView;
	private ImageButton backButton;
	private ImageButton settingButton;
	private final String pageId = "100030";//页面ID
	
	/**
	 * Uses the application context and creates the helper once, on first use.
	 */
	final DatabaseHelper getDatabaseHelper() {
		if (databaseHelper == null) {
			databaseHelper = DatabaseHelper
					.getDatabaseHelper(getApplicationContext());
		}
		return databaseHelper;
	}

	final Handler handler = new FlowMealHandler(this);
    
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.goback:{
			long time2 = time;
			long time3 = System.currentTimeMillis();
			new ClickRecordThread(pageId, "10003001", null, "100000", time3, time2).start();

			finish();
			break;
		}
		case R.id.setting_flows:
			
			// A user who is not logged in or has an empty mobile number gets no reaction and no
			// record.
			if(!appContext.hasUserLogin()|| "".equals(appContext.getUserMobile())){
				break;
			}
			
			long time2 = time;
			long time3 = System.currentTimeMillis();
			new ClickRecordThread(pageId, "10003002", null, "300010", time3, time2).start();

			Intent intent = new Intent();
			// The "models" extra carries this screen's page id to FlowRemindActivity.
			intent.putExtra("models", "100030");
			intent.setClass(FlowMealActivity.this, FlowRemindActivity.class);
			startActivity(intent);
			
			break;
		default:
			break;
		}
	}

	@Override
	@SuppressLint("HandlerLeak")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flowmeal);

		appContext = (AppContext) getApplication();

		UserDetailMeal meal = null;
		try {
			// On ServiceException the error is printed and meal stays null, so the list is shown
			// empty.
			meal = appContext.getCachedUserDetailMeal(getDatabaseHelper());
		} catch (ServiceException serviceException) {
			serviceException.printStackTrace();
		}

		if(meal != null){
			if(meals != null){
				meals.clear();
			}
			// When a meal is found, meals ends up holding exactly that one element.
			meals.add(meal);
		}

		adapter = new FlowAdapter(this);
		listView = (PullToRefreshListView) findViewById(R.id.frame_listview_flow);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new FlowMealItemClickListener(this));//单击事件
		listView.setOnScrollListener(new FlowMealScrollListener(this));//滚动事件
		listView.setOnRefreshListener(new FlowMealRefreshListener(this));

		// The adapter is cleared and given the list before the views are notified, so it shows
		// only the current meals.
		adapter.clearDetails();
		adapter.setDetails(meals);
		adapter.notifyDataSetChanged();
		
		backButton = (ImageButton) findViewById(R.id.goback);
		settingButton = (ImageButton) findViewById(R.id.setting_flows);
		backButton.setOnClickListener(this);
		settingButton.setOnClickListener(this);
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		 // The helper exists only if getDatabaseHelper was called, so it is closed only in that
		 // case.
		 if (databaseHelper != null) {
			 databaseHelper.close();
			}
		
		AppManager  appmanager= AppManager.getAppManager();
		appmanager.removeActivity(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is logged with its own code and then passed to super for the default back
		// handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			long time2 = time;
			long time3 = System.currentTimeMillis();
			new ClickRecordThread(pageId, "10003000", null, "100000", time3, time2).start();
			
		}
		return super.onKeyDown(keyCode, event);
	}

}
