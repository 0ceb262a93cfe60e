/*
 * Shows the search results for the query passed in the "searchstr" extra, or a block of
 * recommended apps when there are none. onCreate binds the views, builds the "load more" footer,
 * wires the click handlers and then starts getResult on a worker thread. Worker threads fetch
 * pages and post message codes to viewHandler, which changes the views on the UI thread: 1 shows
 * the first page, 2 shows the recommendations and 3 appends a later page. ListPage, items, number,
 * appList and appBean are written by the worker threads and read by the handlers.
 */
package com.cyvovik.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.R;
import com.cyvovik.ui.BaseActivity;
import com.cyvovik.ui.HomeBarActivity;
import com.cyvovik.util.AppLaunchThread;
import com.cyvovik.util.AppStatusChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppSearchResult extends BaseActivity {
	
	private Button backBtn;
	private ImageButton actionBack;
	private ImageButton actionDownload;
	private EditText searchBtn;
	RelativeLayout noResultLayout,mLayout;
	RelativeLayout mView;
	TextView resultNumber;
	ListView resultList;
	Handler viewHandler;
	AppAdapter mAdapter;
	ImageView img1,img2,img3,img4;
	TextView  text1,text2,text3,text4;
	private ImageView msgImg;
	private TextView msgTw;
	/**
	 * Holds the most recent search response, overwritten by each page fetch.
	 */
	AppBean appList =null;
	/**
	 * Cached recommendation response; once it is set, initPushApp reuses it instead of fetching
	 * again.
	 */
	AppBean appBean = null;
	/**
	 * The page counter is increased before each request, so the first request asks for page "1".
	 */
	int ListPage = 0;
	/**
	 * Set from the first page's getDatasSize and then used as the total result count, both in the
	 * heading and to decide when loading more stops.
	 */
	int number;
	String text;
	/**list*/
	List<Map<String, String>> items = new ArrayList<Map<String,String>>();
	View appMoreView;
	TextView appMoreBtn;
	ProgressBar appMorePG;
	Handler recommendHandler;
	String msisdn = "" ,imie="";
	
	/**
	 * Fetches the first page off the UI thread and turns each app into a string map for the
	 * adapter, with each map also handed to an AppStatusChecker thread. Message 2 is posted when
	 * there is no network, the response is null or the count is zero.
	 */
	private Runnable getResult = new Runnable() {
		@Override
		public void run() {
			if(appContext.isNetworkConnected()){
				++ListPage;
				appList = AppHttpURLConnection.getSearchResult(msisdn, imie, text, ListPage + "");
				if(appList!=null){
					number =Integer.parseInt(appList.getDatasSize());
					if(number > 0){
						for (AppBean.App app : appList.getDatas()) {
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("app_downs", app.getApp_downs());
							map.put("app_id", app.getApp_id());
							map.put("app_title", app.getApp_title());
							map.put("app_size", app.getAppsize());
							map.put("logo", app.logodatas.getLogo65());
							new AppStatusChecker(app, map,mContext).start();
							items.add(map);
						}
						viewHandler.obtainMessage(1).sendToTarget();
					}else{
						viewHandler.obtainMessage(2).sendToTarget();
					}
				}else{
					viewHandler.obtainMessage(2).sendToTarget();
				}
			}else {
				viewHandler.obtainMessage(2).sendToTarget();
			}
		}
	}; 

	private void initBottomLayout(){
		// The footer is inflated with no parent because it is only attached to the list later, by
		// addFooterView.
		appMoreView = getLayoutInflater().inflate(R.layout.app_list_more_data, null);
		appMoreBtn = (TextView)appMoreView.findViewById(R.id.bt_load);
		appMorePG = (ProgressBar)appMoreView.findViewById(R.id.pg);
		moreClick();
	}
	
	private void initClick(){
		OnClickListener click = new OnClickListener() {
			@Override
			public void onClick(View v) {
				String id = "";
				// With fewer than four recommended apps the tiles show a toast and do not
				// navigate, but the launch thread below still starts, with an empty id.
				if (appBean == null || appBean.getDatas().size()<4) {
					toastInfo(getResources().getString(R.string.app_push_null)); //推荐应用少于4个时只提示，不跳转
				}else{
					// Each tile's tag (1 to 4), set below, picks the recommended app at index tag
					// minus one; for example, img3 opens the third entry.
					int tag = (Integer)v.getTag();
					Intent intent = new Intent(getApplicationContext(),AppDetail.class);
					Bundle bundle = new Bundle();
					bundle.putInt("module", 10035);
					switch (tag) {
					case 1:
						id = appBean.getDatas().get(0).getApp_id();
						bundle.putString("app_id", id);
						bundle.putString("app_title", appBean.getDatas().get(0).getApp_title());
						bundle.putString("app_size", appBean.getDatas().get(0).getAppsize());
						bundle.putString("statue", "normal");
						intent.putExtras(bundle);
						startActivity(intent);
						break;
					case 2:
						id = appBean.getDatas().get(1).getApp_id();
						bundle.putString("app_id", id);
						bundle.putString("app_title", appBean.getDatas().get(1).getApp_title());
						bundle.putString("app_size", appBean.getDatas().get(1).getAppsize());
						bundle.putString("statue", "normal");
						intent.putExtras(bundle);
						startActivity(intent);
						break;
					case 3:
						id = appBean.getDatas().get(2).getApp_id();
						bundle.putString("app_id", id);
						bundle.putString("app_title", appBean.getDatas().get(2).getApp_title());
						bundle.putString("app_size", appBean.getDatas().get(2).getAppsize());
						bundle.putString("statue", "normal");
						intent.putExtras(bundle);
						startActivity(intent);
						break;
					case 4:
						id = appBean.getDatas().get(3).getApp_id();
						bundle.putString("app_id", id);
						bundle.putString("app_title", appBean.getDatas().get(3).getApp_title());
						bundle.putString("app_size", appBean.getDatas().get(3).getAppsize());
						bundle.putString("statue", "normal");
						intent.putExtras(bundle);
						startActivity(intent);
						break;
					default:
						break;
					}
				}
				// Runs on every tile click, whether or not a detail screen was opened.
				new AppLaunchThread(0, "10035", ""+id, appContext).start();
			}
		};
		img1.setTag(1);
		img1.setOnClickListener(click);
		img2.setTag(2);
		img2.setOnClickListener(click);
		img3.setTag(3);
		img3.setOnClickListener(click);
		img4.setTag(4);
		img4.setOnClickListener(click);
		
		OnItemClickListener click1 = new OnItemClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getApplicationContext(),AppDetail.class);
				Bundle bundle = new Bundle();
				// Each row's item is one of the maps built in getResult or moreClick, so the
				// extras come from those keys; "statue" is forwarded as whatever value the row's
				// map holds.
				HashMap<String, String> data = (HashMap<String, String>)parent.getItemAtPosition(position);
				new AppLaunchThread(0, "10034", ""+data.get("app_id"), appContext).start();
				bundle.putInt("module", 10034);
				bundle.putString("app_id", data.get("app_id"));
				bundle.putString("app_title", data.get("app_title"));
				bundle.putString("app_size", data.get("app_size"));
				bundle.putString("statue", data.get("statue"));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		};
		resultList.setOnItemClickListener(click1);
		

		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),HomeBarActivity.class);
				// CLEAR_TOP brings back an existing home screen and finishes the activities above
				// it rather than stacking a new one.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});

		// The search field is used only as a button that opens the search screen; nothing typed
		// here is read.
		searchBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),AppSearchActivity.class);
				startActivity(intent);
			}
		});
		
		actionBack.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		actionDownload.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {startActivity(new Intent(getApplicationContext(), AppStoreManager.class));}
		});	
	}
	
	@SuppressLint("HandlerLeak")
	private void initView(){
		msgImg=(ImageView) findViewById(R.id.message_pink_hint);
		msgTw=(TextView) findViewById(R.id.message_pink_text);
		actionBack = (ImageButton) findViewById(R.id.back_search_btn);

		actionDownload = (ImageButton) findViewById(R.id.traffic_search_btn);
		mView=(RelativeLayout)findViewById(R.id.result_scroll);
		mLayout=(RelativeLayout)findViewById(R.id.app_wait);
		resultNumber = (TextView) findViewById(R.id.result_number_tw);
		searchBtn =(EditText)findViewById(R.id.search_text);
		
		noResultLayout=(RelativeLayout)findViewById(R.id.noresultRL);
		resultList=(ListView)findViewById(R.id.result_list);
		
		backBtn=(Button)findViewById(R.id.noresult_getback);
		
		img1 = (ImageView)findViewById(R.id.img1);
		img2 = (ImageView)findViewById(R.id.img2);
		img3 = (ImageView)findViewById(R.id.img3);
		img4 = (ImageView)findViewById(R.id.img4);
		
		text1 = (TextView)findViewById(R.id.txt1);
		text2 = (TextView)findViewById(R.id.txt2);
		text3 = (TextView)findViewById(R.id.txt3);
		text4 = (TextView)findViewById(R.id.txt4);
		
		// This handler must exist before onCreate starts getResult, because the worker thread
		// posts to it.
		viewHandler=new Handler(){
			public void handleMessage(android.os.Message msg) {
				if(msg.what==1){
					mLayout.setVisibility(View.GONE);
					mView.setVisibility(View.VISIBLE);
					noResultLayout.setVisibility(View.GONE);
					try {
						// The adapter is given the shared items list, so rows appended to items
						// later appear after notifyDataSetChanged.
						mAdapter = new AppAdapter(getApplicationContext(), items);
						// The footer is added only when the total is above 10, and before
						// setAdapter, which older ListView versions require.
						if(number > 10){
							resultList.addFooterView(appMoreView);
						}
						resultList.setAdapter(mAdapter);
					} catch (NullPointerException e) {}
					resultNumber.setText("搜索结果（"+number+"）");
				}else if(msg.what==2){
					mLayout.setVisibility(View.GONE);
					resultList.setVisibility(View.GONE);
					mView.setVisibility(View.VISIBLE);
					initPushApp();
					
				}else if(msg.what==3){
					if(msg.obj != null){
						items.addAll((List<Map<String, String>>)msg.obj);
						mAdapter.notifyDataSetChanged();
					}
					if(items.size() >= number){
						resultList.removeFooterView(appMoreView);
						toastInfo("所有结果都已加载完成");
					}else{
						appMoreBtn.setVisibility(View.VISIBLE);
						appMorePG.setVisibility(View.GONE);
					}
				}
			};
		};
	}

	private void moreClick() {
		appMoreBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button is swapped for the progress bar until message 3 arrives; a tap on the
				// bar only shows a toast, so at most one load starts per button tap.
				appMorePG.setVisibility(View.VISIBLE);
				appMoreBtn.setVisibility(View.GONE);
				new Thread(new Runnable() {
					@Override
					public void run() {
						if(appContext.isNetworkConnected()){
							++ListPage;
							appList = AppHttpURLConnection.getSearchResult(msisdn, imie, text, ListPage + "");
							List<Map<String, String>> page = new ArrayList<Map<String,String>>();
							if(appList!=null){
								for (AppBean.App app : appList.getDatas()) {
									HashMap<String, String> map = new HashMap<String, String>();
									map.put("app_downs", app.getApp_downs());
									map.put("app_id", app.getApp_id());
									map.put("app_title", app.getApp_title());
									map.put("app_size", app.getAppsize());
									map.put("logo", app.logodatas.getLogo65());
									new AppStatusChecker(app, map,mContext).start();
									page.add(map);
								}
							}else{
								// A failed request rolls the counter back, so the next tap asks
								// for the same page again; an empty page is still posted, so the
								// button comes back.
								--ListPage;
							}
							viewHandler.obtainMessage(3, page).sendToTarget();
						}else{
							viewHandler.obtainMessage(3).sendToTarget();
						}
					}
				}).start();
			}
		});
		appMorePG.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toastInfo("努力加载中");
			}
		});
	}
	
	final void toastInfo(String args) {
		Toast.makeText(this, args, Toast.LENGTH_SHORT).show();
	}

	private void updateNotificationView(){
		// The "times" entry holds the count shown on the download badge; the badge is hidden when
		// the entry is missing or at most zero.
		SharedPreferences sp=getSharedPreferences("DownLoadNotification", Context.MODE_PRIVATE);
		if(sp.contains("times")){
			int t=sp.getInt("times", 0);
			if(t>0){
				msgImg.setVisibility(View.VISIBLE);
				msgTw.setVisibility(View.VISIBLE);
				msgTw.setText(new StringBuilder(t+"").toString());
			}else{
				msgImg.setVisibility(View.GONE);
				msgTw.setVisibility(View.GONE);
			}
		}else {
			msgImg.setVisibility(View.GONE);
			msgTw.setVisibility(View.GONE);
		}
	}
	
	@SuppressLint("HandlerLeak")
	void initPushApp(){
		// Fills the four tiles from entries 0 to 3; a new handler is created on each call.
		recommendHandler = new Handler(){
			public void handleMessage(android.os.Message msg) {
				if (msg.what==1) {
					text1.setText(appBean.getDatas().get(0).getApp_title());
					text2.setText(appBean.getDatas().get(1).getApp_title());
					text3.setText(appBean.getDatas().get(2).getApp_title());
					text4.setText(appBean.getDatas().get(3).getApp_title());
					BitmapManager.INSTANCE.loadBitmap(appBean.getDatas().get(0).getLogodatas().getLogo65(), img1);
					BitmapManager.INSTANCE.loadBitmap(appBean.getDatas().get(1).getLogodatas().getLogo65(), img2);
					BitmapManager.INSTANCE.loadBitmap(appBean.getDatas().get(2).getLogodatas().getLogo65(), img3);
					BitmapManager.INSTANCE.loadBitmap(appBean.getDatas().get(3).getLogodatas().getLogo65(), img4);
				}
			}
		};
		
		if (appBean==null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					if(appContext.isNetworkConnected()){
						// Requests the recommendations with the arguments "1" and "8", and only
						// posts to the tiles when more than seven entries come back.
						appBean = AppHttpURLConnection.getPushApp(msisdn, imie, "1", "8");
						if (appBean!=null && appBean.getDatas().size()>7) {
							recommendHandler.obtainMessage(1).sendToTarget();
						}
					}
				}
			}).start();
		}else {
			recommendHandler.obtainMessage(1).sendToTarget();
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_search_noresult);
		appContext = (AppContext) getApplication();
		Bundle b=getIntent().getExtras();
		// getExtras must carry the query string; it is read before any view setup.
		text=b.getString("searchstr");
		// initView has to run before initClick, whose listeners are attached to the views it looks
		// up.
		initView();
		initBottomLayout();
		initClick();
		new Thread(getResult).start();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the badge count refreshes when the user comes back from other
		// screens.
		updateNotificationView();
	}

}
