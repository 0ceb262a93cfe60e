/*
 * Home screen that lists the user's plan details in a pull-down list. onCreate builds a
 * MealListAdapter over mealList, wires pull-down callbacks, calls autoLogin, registers a receiver,
 * may send an install request, and for a logged-in user posts the unread message count to
 * messageHandler. autoLogin either fetches the header data, with replies going to mealHandler, or
 * starts an HTTP auto-login whose reply goes to responseHandler. onDestroy undoes onCreate: it
 * closes both database helpers and unregisters the receiver.
 */
package com.cyvovik.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.http.api.ponshine.thread.AsyncThreadForHttp;
import com.j256.ormlite.dao.GenericRawResults;
import com.cyvovik.adapter.MealListAdapter;
import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.AppManager;
import com.cyvovik.gprspush.R;
import com.cyvovik.info.AutoLoginInfo;
import com.cyvovik.info.Base;
import com.cyvovik.info.UserDetailMeal;
import com.cyvovik.model.DatabaseHelper;
import com.cyvovik.model.MessageDatabaseHelper;
import com.cyvovik.model.URLs;
import com.cyvovik.pulldown.PullDownListener;
import com.cyvovik.pulldown.PullDownView;
import com.cyvovik.request.HttpRequests;
import com.cyvovik.util.ClickRecordThread;
import com.cyvovik.util.ServiceException;
import com.cyvovik.widget.UpdateCallback;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@SuppressLint({"HandlerLeak", "ShowToast"})
public class TrafficActivity extends  com.cyvovik.ui.BaseActivity implements PullDownListener,UpdateCallback{
	TextView pinkHintText;
	ImageView pinkHintImage;
	AppContext appContext;
	private ImageButton homeButton;
	private ImageButton searchButton;
	private LinearLayout progressLayout;
	private RelativeLayout contentLayout;
	private Animation slideAnimation=null;
	// Static, so every instance shares one animation; each onCreate reloads it and replaces its
	// listener.
	private static Animation rocketAnimation=null;
	private String placeholder="";
	static Handler mainHandler =new Handler();
	TextView titleText;
	List<UserDetailMeal> mealList = new ArrayList<UserDetailMeal>();
	PullDownView pullDownView;
	DatabaseHelper  databaseHelper=null;
	private MessageDatabaseHelper messageDatabaseHelper=null;
	private TrafficBroadcastReceiver msgReceiver;
	// Each handler is built with this activity when the object is constructed, before onCreate
	// runs. loginHandler receives the install request's reply in onCreate.
	Handler loginHandler=new TrafficInstallHandler(this);
	Handler refreshHandler = new TrafficLoginHandler(this);
	Handler messageHandler;
	final Handler responseHandler=new TrafficMessageHandler(this);
    final Handler mealHandler=new MealDataHandler(this);
	Runnable pendingTask = new MealLoadRunnable(this);
	
	MealListAdapter listAdapter;
	
	private ListView listView;

	// Counts unread rows (readstate '0') for msisdn by fetching them all and taking the list size.
	// It opens messageDatabaseHelper on first use. It returns 0 for an empty msisdn, for no rows,
	// or when an SQLException is caught.
	private int getCount(String  msisdn ){
		int num=0;
		try {
			if(!"".equals(msisdn)){
			if(this.messageDatabaseHelper==null){
				messageDatabaseHelper=MessageDatabaseHelper.getMessageDatabaseHelper(
						TrafficActivity.this.getApplicationContext());
			}
			GenericRawResults<String[]> results=messageDatabaseHelper.getMessageCenterBeanDao().queryRaw(
					"select id,daytime,type,title,detail,msisdn,readstate from messageCenterBean where  msisdn=? and readstate='0' ", msisdn);
			if(results!=null){
				List<String[]>list=results.getResults();
				if(list !=null&&list.size()>0)
					 num=list.size();
			}
		}
		} catch (SQLException e) {
			
			e.printStackTrace();
		}
		
		return num;
		
	}

	// Broadcasts the loaded meal detail and hands it to the meal handler.
	static void sendMealDetail(TrafficActivity activity, UserDetailMeal meal) {
		// A null meal does nothing. Otherwise the meal is broadcast under "userDetailMeal" with
		// REFRESHRECHARGE set, then given to mealHandler as what=1.
		Message message = new Message();
		if (meal != null) {
			Intent intent = new Intent("com.cyvovik.refresh.recharge.title");
			intent.putExtra("userDetailMeal", meal);
			intent.putExtra("REFRESHRECHARGE", true);
			activity.mContext.sendBroadcast(intent);
			message.what = 1;
			message.obj = meal;
			activity.mealHandler.sendMessage(message);
		}
	}

    // mobile needs at least 7 characters or substring throws, e.g. "12345678901" shows as
    // "123****8901". A failed header request is only printed.
    final void showMaskedNumber(String mobile){
    	titleText.setText(mobile.substring(0,3) + "****" + mobile.substring(7));
    	if(appContext.hasUserLogin()){
    		try {
				HttpRequests.requestHomeHeader( appContext.getUserMobile(),appContext,mealHandler);
			} catch (ServiceException e) {
				e.printStackTrace();
			}
    	}
	}

	// Opens the helper on first call and caches it, so onDestroy closes it only if something asked
	// for it.
	static DatabaseHelper getDatabaseHelper(TrafficActivity activity) {
		if (activity.databaseHelper == null) {
			activity.databaseHelper = DatabaseHelper.getDatabaseHelper(activity.getApplicationContext());
		}
		return activity.databaseHelper;
	}
	
    // Has three outcomes. A logged-in user with a non-empty mobile gets the masked title and a
    // header fetch. Network types 0 or 1, or a login with an empty mobile, only hide the progress
    // layout. Anything else sends an auto-login request.
    final void autoLogin(){
		
		if(appContext.hasUserLogin()&&!"".equals(appContext.getUserMobile())){
	         showMaskedNumber(appContext.getUserMobile());	
	  }else{
		    
			if(appContext.getNetworkType()==0||appContext.getNetworkType()==1 ||appContext.hasUserLogin()){
				setProgressVisible(false);
			
			}else{
			    System.out.println("zzzzzgoon");
			AppContext app;
			String version;
			String androidId;
			String imsi;
			
				app = appContext;
				version =appContext.getAppVersionName();
				androidId = appContext.getDeviceIdentifier();
				imsi = appContext.readSubscriberId();
				
	
			try {
				HashMap<String ,String> map=new HashMap<String , String> ();
				map.put("so", "t");
				map.put("channelId", "1010004");
				map.put("version",version);
				map.put("attended", "gprs");
				map.put("androidid", androidId);
				map.put("imis",imsi);
				String clientId = 	"";
				// clientID is the subscriber id, or the device identifier when the subscriber id
				// is null, empty or "0". It stays "" only when both calls return null.
				if(app.readSubscriberId()!=null||app.getDeviceIdentifier()!=null){
					String tmpImsi = null;
					tmpImsi = app.readSubscriberId();
					if(null==tmpImsi||"".equals(tmpImsi)||"0".equals(tmpImsi)){
						tmpImsi = app.getDeviceIdentifier();
					}
					clientId = tmpImsi;
				}
					map.put("clientID", clientId);
				// The reply is delivered to responseHandler. Any exception while building or
				// starting the request is dropped, so the progress layout keeps its state.
				AsyncThreadForHttp asyncThread=
						new AsyncThreadForHttp(responseHandler,URLs.USER_AUTO_LOGIN,map,2,app,AutoLoginInfo.class,5000,5000);
				asyncThread.start();
				
			}catch(Exception ex){
				
			}
			} 
	  }
   }
	
	@Override
	public final void onRefresh() {

		
		// Fetches only when calibration is due and the user is logged in; the reply goes to
		// mealHandler. Otherwise it empties the list, refreshes the adapter and ends the pull-down
		// animation itself.
		if(appContext.isCalibrationDue()&&appContext.hasUserLogin()){
			try {
				HttpRequests.requestHomeHeader(appContext.getUserMobile(),appContext,mealHandler);
			} catch (ServiceException e) {
				e.printStackTrace();
			}
		}
			else{
				mealList.clear();
				listAdapter.notifyDataSetChanged();
				if(appContext.hasUserLogin()){
					
					Toast.makeText(TrafficActivity.this, "您的操作太频繁，请2分钟后再试", Toast.LENGTH_SHORT);
				}	
			pullDownView.onLoadFinished();
			}
		
	}

    public final void setProgressVisible( boolean visibility){
		if(visibility)
			progressLayout.setVisibility(View.VISIBLE);
		else 
			progressLayout.setVisibility(View.GONE);
    }
	
	// Each pull-up starts a new thread running TrafficRefreshRunnable; nothing stops overlapping
	// loads.
	@Override
	public final void onLoadMore() {
		
		
		Thread thread =new Thread(new TrafficRefreshRunnable(this));
		thread.start();
		
	}


	// Every call installs a new TrafficAnimationListener on the shared slide animation, replacing
	// the previous one.
	@Override
	public final void onUpdate() {
		contentLayout.startAnimation(slideAnimation);
		slideAnimation.setAnimationListener(new TrafficAnimationListener(this));
		

		
	}
   
	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void onClick(View v) {
		Intent intent=new Intent();
		switch(v.getId()){
		// Records the click with BaseActivity.time as the start and the current time as the end,
		// then opens MoreActivity.
		case R.id.traffic_home_btn:
			
			long bTime = BaseActivity.time;
			long eTime = System.currentTimeMillis();
			ClickRecordThread clickThread = new ClickRecordThread(
					"100000", "10000001", null, "100010", eTime,bTime);
			clickThread.start();
			intent.setClass(TrafficActivity.this, MoreActivity.class);
			startActivity(intent);
			break;
		case R.id.traffic_search_btn:{
			
			// Only a logged-in user with a non-empty mobile reaches the message center, and the
			// click is recorded first; otherwise MessagesLogin opens.
			if(appContext.hasUserLogin()&&!"".equals(appContext.getUserMobile())){
				long bTimeMessage = BaseActivity.time;
				long eTimeMessage = System.currentTimeMillis();
				ClickRecordThread clickThreadMessage = new ClickRecordThread(
						"100000", "10000002", null, "100020", eTimeMessage,bTimeMessage);
				clickThreadMessage.start();
				intent.putExtra("models", "100000");
				intent.setClass(TrafficActivity.this, MessageCenterActivity.class);
				startActivity(intent);
			}else{
				intent.setClass(TrafficActivity.this, MessagesLogin.class);
				startActivity(intent);
			}
			break;
		}
		default:
			;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_layout);	
		mContext=getApplicationContext();
		appContext = (AppContext) getApplication();
		contentLayout= (RelativeLayout)findViewById(R.id.traffic_RL);
		titleText=(TextView) findViewById(R.id.traffic_title);
		homeButton= (ImageButton)findViewById(R.id.traffic_home_btn);
		searchButton =(ImageButton) findViewById(R.id.traffic_search_btn);;
		progressLayout =(LinearLayout)findViewById(R.id.llProgress);
		pinkHintText=(TextView)findViewById(R.id.message_pink_text);
		pinkHintImage=(ImageView)findViewById(R.id.message_pink_hint);
		slideAnimation = AnimationUtils.loadAnimation(this, R.anim.rocket_up);
		rocketAnimation=AnimationUtils.loadAnimation(this, R.anim.rocket_up);
		pinkHintText.setVisibility(View.GONE);
		pinkHintImage.setVisibility(View.GONE);
		DisplayMetrics dm=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		getApplicationContext().getResources().getDisplayMetrics();
		// The screen width and height are read from the default display and given to the adapter
		// for sizing its rows.
		int screenWidth=getWindowManager().getDefaultDisplay().getWidth();
		int screenHeight=getWindowManager().getDefaultDisplay().getHeight();
		listAdapter = new MealListAdapter(this,mealList,screenWidth,screenHeight);
		pullDownView = (PullDownView)findViewById(R.id.frame_listview_home);
		pullDownView.setOnPullDownListener(this);
		pullDownView.setOnAnimationListener(this);
		listView = pullDownView.getListView();
		listView.setAdapter(listAdapter);
	    
		listView.setOnItemClickListener(new TrafficItemClickListener(this));
		
		// The footer and bottom refresh make a pull-up reach onLoadMore.
		pullDownView.showFooter();
		pullDownView.enableBottomRefresh();
		homeButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		
		rocketAnimation.setAnimationListener(new TrafficTwoAnimationListener(this));
		
	// Must run after titleText is bound, because its logged-in branch calls showMaskedNumber.
	autoLogin();
		
		// Registered here and unregistered in onDestroy; the two must stay paired, or
		// unregisterReceiver throws IllegalArgumentException.
		msgReceiver=
				   new TrafficBroadcastReceiver(this);
		IntentFilter filter =new IntentFilter();
		filter.addAction("com.cyvovik.messageslogin");
		this.registerReceiver(msgReceiver, filter);
		// messageHandler is null until this line, so it must be set before the unread-count
		// message below.
		messageHandler=new TrafficUiHandler(this);
		
 		// The install request carries the current time in milliseconds; its reply goes to
 		// loginHandler.
 		if(appContext.isInstalled()){
			
			try {
				HttpRequests.requestLogin("install", "", new Date().getTime(), appContext.getAppVersionName(), "gprs", appContext.getDeviceIdentifier(), appContext,"",loginHandler, Base.class);
			} catch (ServiceException e) {
				
				e.printStackTrace();
			}
			
		}
 	
 		// The unread count is queried on the main thread, and then passed in arg1 of a what=5
 		// message.
 		if(appContext.hasUserLogin()){
 			Message message=Message.obtain();
 			message.what=5;
 			message.arg1=getCount(appContext.getUserMobile());
 			messageHandler.sendMessage(message);
 		}
		

	}
	
	@Override
	protected void onDestroy() {
		
		// Closes only the helpers that were opened, and nulls them so a later call does not reuse
		// a closed one.
		if(databaseHelper!=null){
			databaseHelper.close();
			databaseHelper=null;
		}
		
		if (messageDatabaseHelper !=null) {
			messageDatabaseHelper.close();
			messageDatabaseHelper=null;
		}
		AppManager.unregister(this);
		unregisterReceiver(msgReceiver);
		
		super.onDestroy();
		
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
		boolean ret = true;
		// Back opens the home screen and returns true, so this activity is moved out of view but
		// not finished.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent =new Intent("android.intent.action.MAIN");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addCategory("android.intent.category.HOME");
			startActivity(intent);
			
		}
		else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each resume sends a "nobackground" flag on the update action.
		Intent update=new Intent("com.cyvovik.updateversion");
		update.putExtra("nobackground", true);
		this.sendBroadcast(update);
	}

}
