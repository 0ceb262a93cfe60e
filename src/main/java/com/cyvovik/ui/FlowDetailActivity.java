/*
 * Shows one app's traffic detail screen. onCreate reads the app name and total from the intent and
 * searches the installed packages for one whose label equals that name, to get its icon. It falls
 * back to a bundled icon when no package matches. It then starts a FlowDetailLoader on a separate
 * thread, with the progress panel shown first. getDatabase creates the DatabaseGprs helper lazily.
 */
package com.cyvovik.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvovik.gprspush.AppManager;
import com.cyvovik.gprspush.R;
import com.cyvovik.model.DatabaseGprs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("HandlerLeak") 
public class FlowDetailActivity extends BaseActivity {


	ListView detailList;// 显示详单的listview
	String appName;// app应用名字
	ArrayList<HashMap<String,Object>> items = new ArrayList<HashMap<String,Object>>();
	Handler handler = new FlowDetailHandler(this);
	private ImageButton backButton;
	private TextView appNameView,appSumView;
	private ImageView appIcon;
	private DatabaseGprs database;
	
	/**
	 * Creates the helper on the first call and returns the same instance afterward.
	 */
	public final DatabaseGprs getDatabase() {
		if(database == null){
			database = DatabaseGprs.getDatabaseHelper(this);
		}
		return database;
	}

	/**
	 * 显示进度条
	 * @param visibility 可见性
	 */
	public final void showLoading(boolean visibility){
		// The panel is first set invisible and then set again according to the flag, so the result
		// depends only on visibility.
		findViewById(R.id.llProgress).setVisibility(View.INVISIBLE);
		if (visibility) {
			findViewById(R.id.llProgress).setVisibility(View.VISIBLE);
		}else {
			findViewById(R.id.llProgress).setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.goback:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flow_detail_screenoff);
		showLoading(true);
		backButton = (ImageButton)findViewById(R.id.goback);
		detailList = (ListView)findViewById(R.id.lv_show_detail);
		appIcon = (ImageView) findViewById(R.id.iv_app_myicon);
		appNameView = (TextView)findViewById(R.id.tv_app_name);
		appSumView = (TextView)findViewById(R.id.tv_app_sum);
		
		try {
			Intent intent = getIntent();
			appName = intent.getStringExtra("appname");

			
			//查询具体app应用的图标及应用的名称
			String app_name = appName;
			Drawable app_icon = null;
			List<PackageInfo>packageInfos = getApplicationContext().getPackageManager().getInstalledPackages(0);
			// Every installed package's label is loaded and compared; when several match, the icon
			// of the last one wins.
			for(int i = 0;i<packageInfos.size();i++){
				String label = packageInfos.get(i).applicationInfo.loadLabel(getPackageManager()).toString();
				if(label.equals(app_name)){
					app_icon = packageInfos.get(i).applicationInfo.loadIcon(getApplicationContext().getPackageManager());
				}
			}

			// No matching label leaves app_icon null, so the bundled unstall_icon is used instead.
			if((app_icon == null)||(app_icon.equals(""))){
				app_icon = getResources().getDrawable(R.drawable.unstall_icon);
			}
				String appSum = intent.getStringExtra("appsum");
				appIcon.setImageDrawable(app_icon);
				appNameView.setText(appName);
				appSumView.setText(appSum);
			} catch (Exception e) {
				e.printStackTrace();
		}
		
		
		// The detail loading runs off the main thread; the back listener is attached only after
		// the thread has started.
		Thread  detail = new Thread(new FlowDetailLoader(this));
		detail.start();
		backButton.setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager  appmanager= AppManager.getAppManager();
		appmanager.removeActivity(this);
	}
	
	
}
