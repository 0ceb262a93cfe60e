/*
 * Binds a list view and starts an AppTrafficQueryRunnable on a new thread, so the traffic query
 * runs off the main thread. items, uiHandler and the lazily opened trafficDatabase are
 * package-visible fields created with the activity.
 */
package com.cyvovik.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.cyvovik.gprspush.R;
import com.cyvovik.model.DatabaseTraffic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("HandlerLeak")
public class Test_ui extends BaseActivity{

	ListView listView;
	DatabaseTraffic trafficDatabase=null;
	List <HashMap<String,Object>> items=new ArrayList<HashMap<String,Object>>();
	Handler uiHandler=new TestUiHandler(this);

	// Opens the traffic database on first use.
	static DatabaseTraffic getDatabaseTraffic(Test_ui activity) {
		if (activity.trafficDatabase == null) {
			activity.trafficDatabase = DatabaseTraffic.getDatabaseHelper(activity.getApplicationContext());
		}
		return activity.trafficDatabase;
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_layout); 
		listView =(ListView)findViewById(R.id.iv_for_show);
		new Thread(new AppTrafficQueryRunnable(this)).start();
}
}
