package com.cyvovik.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.j256.ormlite.dao.GenericRawResults;
import com.cyvovik.app.BitmapManager;
import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.AppManager;
import com.cyvovik.gprspush.R;
import com.cyvovik.info.Advert;
import com.cyvovik.info.Function;
import com.cyvovik.info.HomeFooter;
import com.cyvovik.model.DatabaseHelper;
import com.cyvovik.model.MessageDatabaseHelper;
import com.cyvovik.util.AppLaunchThread;
import com.cyvovik.util.ClickRecordThread;
import com.cyvovik.util.FormatUtils;
import com.cyvovik.widget.TrafficBannerScrollView;
import com.cyvovik.widget.TrafficPullScrollView;
import com.cyvovik.widget.UpdateCallback;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

/**
 * 
 *         流量免费主界面
 * 
 */
@SuppressLint("HandlerLeak")
public class TrafficTwoActivity extends BaseActivity implements GestureDetector.OnGestureListener, UpdateCallback {

	ImageView banner1Image;
	ImageView banner2Image;
	ImageView banner3Image;
	Handler messageUpdateHandler = new AdBitmapHandler(this);
	ImageView leaderImage;
	TextView titleText;
	Handler messageHandler;
	GestureDetector gestureDetector;// 手势

	private DatabaseHelper databaseHelper = null;
	/** 消息中心数据库 **/
	private MessageDatabaseHelper messageDatabaseHelper = null;
	/**
	 * The helper is created lazily from the application context and is closed and cleared in
	 * onDestroy.
	 */
	final DatabaseHelper getDatabaseHelper() {
		if (databaseHelper == null) {
			databaseHelper = DatabaseHelper.getDatabaseHelper(getApplicationContext());
		}
		return databaseHelper;
	}
	/** 首页面叹号 **/
	ImageView messagePinkHint;
	TextView messagePinkText;
	private ImageButton searchButton;
	private ImageButton homeButton;
	/**
	 * Indicator order runs opposite to the id suffixes: page 0 lights app_ratio_img_03. Because
	 * there are three entries, currentPage must stay within 0..2, and the banner flipper may hold
	 * at most three children.
	 */
	private static final int[] INDICATOR_ID = { R.id.app_ratio_img_03, R.id.app_ratio_img_02, R.id.app_ratio_img_01 };
	private int currentPage = 0;
	/**
	 * The banner advances every 3000 ms, and the first run happens with no delay.
	 */
	private static final long DELAY_TIME = 3000;
	AppContext appContext;
	private RefreshBroadcastReceiver messageReceiver;
	
	private LinearLayout netSpeedLayout;
	private LinearLayout navigation139Layout;
	private LinearLayout flowDetailLayout;
	private LinearLayout shareFamilyLayout;
	private LinearLayout shareFlowLayout;
	private LinearLayout totalFlowLayout;
	private LinearLayout userBillLayout;
	private LinearLayout broadbandOrderLayout;
	private LinearLayout remindLayout;
	private RelativeLayout trafficRootLayout;
	private TrafficPullScrollView pullScrollView;
	private Animation pushDownIn;
	private Animation pushDownOut;
	List<Advert> advertList;
	int reportType = 3;
	private ViewFlipper bannerFlipper;
	private Timer bannerTimer;
	final Handler mainHandler = new Handler();
	final Handler dataHandler = new RefreshHandler(this);
	final Handler bannerHandler = new AdImageHandler(this);
	Runnable startupRunnable = new HomeContentFetchRunnable(this);
	private RefreshTimerTask bannerTask;
	Handler refreshHandler = new HomeDataHandler(this);

	/**func 广告位变化**/
	private LinearLayout firstFunctionLayout2;
	private LinearLayout firstFunctionLayout3;
	private LinearLayout functionGroupLayout;
	private TextView functionTitle2;
	private TextView functionTitle3;
	private ImageView firstFunctionImage2;
	private ImageView firstFunctionImage3;
	private TextView secondFunctionTitle3;
	private TextView secondFunctionTitle2;
	private TextView secondFunctionTitle1;
	private ImageView secondFunctionImage3;
	private ImageView secondFunctionImage2;
	private ImageView secondFunctionImage1;
	private LinearLayout secondFunctionLayout3;
	private LinearLayout secondFunctionLayout2;
	private LinearLayout secondFunctionLayout1;
	private View.OnTouchListener bannerTouchListener = new GestureTouchListener(this);
	List<Function> functionList=new ArrayList<Function>();
	private void selectIndicator(final int index) {
		ImageView imageView = (ImageView) findViewById(INDICATOR_ID[index]);
		imageView.setSelected(true);
	}

	private void deselectIndicator(final int index) {
		ImageView imageView = (ImageView) findViewById(INDICATOR_ID[index]);
		imageView.setSelected(false);
	}

	/**
	 * 
	* @Title: bindFunctionView 
	* @Description: TODO(绑定显示) 
	* @param @param function  data
	* @param @param imageView  图片
	* @param @param softName  广告名称描述
	* @param @param softLayout  点击跳转分页
	* @return void
	* @throws
	 */
	private void bindFunctionView(Function function, ImageView imageView,
			TextView softName, LinearLayout softLayout) {
		
		if (!FormatUtils.isBlank(function.getSoftimgurl())) {
			// The square side is density * 89 / 1.5 px, e.g. density 1.5 gives 89 px and density
			// 3.0 gives 178 px. Sizing and loading happen only when the image URL is not blank;
			// the name and click listener are always bound.
			int w = (int)(getResources().getDisplayMetrics().density * 89.0f / 1.5);
			LinearLayout.LayoutParams rp1 = new LinearLayout.LayoutParams(w,w);
	       imageView.setLayoutParams(rp1);
			BitmapManager.INSTANCE.loadBitmap(function.getSoftimgurl(),
					imageView);
		}
		softName.setText(function.getSoftname());
		softLayout.setOnClickListener(new FunctionItemClickListener(this, function));
	}

	/**
	 * 
	* @Title: bindFunctions 
	* @Description: TODO(绑定广告) 
	* @param @param functionList
	* @return void
	* @throws
	 */
	void bindFunctions(List<Function> functionList) {
		// An empty list hides both highlighted slots and the ordinary group.
		if (functionList.isEmpty() || functionList.size() <= 0) {
			firstFunctionLayout2.setVisibility(View.INVISIBLE);
			firstFunctionLayout3.setVisibility(View.INVISIBLE);
			functionGroupLayout.setVisibility(View.INVISIBLE);
		} else {
			// 排序
			Collections.sort(functionList, new FunctionOrderComparator(this));
			// After sorting, positions 0 and 1 fill the two highlighted slots and positions 2 to 4
			// fill the three ordinary slots; anything past the fifth item is ignored. The loop
			// must run in ascending order: case 2 shows the group that cases 0 and 1 hid, and it
			// hides ordinary slots 2 and 3 until cases 3 and 4 reveal them. With one or two items
			// the group stays hidden, and with three items only the first ordinary slot shows.
			for (int i = 0; i < functionList.size(); i++) {
				switch (i) {
				case 0:
					// 第一个高亮显示位
					firstFunctionLayout2.setVisibility(View.VISIBLE);
					functionGroupLayout.setVisibility(View.INVISIBLE);
					bindFunctionView(functionList.get(i), firstFunctionImage2,
							functionTitle2, firstFunctionLayout2);
					break;
				case 1:
					// 第二个高亮显示位
					System.out.println("zzzzzit is go on");
					firstFunctionLayout3.setVisibility(View.VISIBLE);
					functionGroupLayout.setVisibility(View.INVISIBLE);
					bindFunctionView(functionList.get(i), firstFunctionImage3,
							functionTitle3, firstFunctionLayout3);
					break;
				case 2:
					// 第一个普通显示位
					secondFunctionLayout2.setVisibility(View.INVISIBLE);
					secondFunctionLayout3.setVisibility(View.INVISIBLE);
					functionGroupLayout.setVisibility(View.VISIBLE);
					bindFunctionView(functionList.get(i), secondFunctionImage1,
							secondFunctionTitle1, secondFunctionLayout1);
					break;
				case 3:
					// 第二个普通显示位
					secondFunctionLayout2.setVisibility(View.VISIBLE);
					secondFunctionLayout3.setVisibility(View.INVISIBLE);
					bindFunctionView(functionList.get(i), secondFunctionImage2,
							secondFunctionTitle2, secondFunctionLayout2);
					break;
				case 4:
					// 第三个普通显示位
					secondFunctionLayout3.setVisibility(View.VISIBLE);
					bindFunctionView(functionList.get(i), secondFunctionImage3,
							secondFunctionTitle3, secondFunctionLayout3);
					break;
				default:
					break;
				}
			}
		}
	}

	

	/**
	 * 开始记时
	 */
	final void startBannerTimer() {
		// A cancelled java.util.Timer or TimerTask cannot be scheduled again, so both are stopped
		// and fresh ones are created on every call.
		stopBannerTimer();
		if (bannerTimer == null) {
			bannerTimer = new Timer();
		}
		if (bannerTask == null) {
			bannerTask = new RefreshTimerTask(this);
		}
		if (bannerTimer != null && bannerTask != null) {
			bannerTimer.schedule(bannerTask, 0, DELAY_TIME);
		}
	}

	/**
	 * 停止记时
	 */
	private void stopBannerTimer() {
		if (bannerTimer != null) {
			bannerTimer.cancel();
			bannerTimer = null;
		}
		if (bannerTask != null) {
			bannerTask.cancel();
			bannerTask = null;
		}
	}

	final void showNextBanner() {
		/* 向左滑 */
		bannerFlipper.setInAnimation(AnimationUtils.loadAnimation(
				TrafficTwoActivity.this, R.anim.app_push_left_in));
		bannerFlipper.setOutAnimation(AnimationUtils.loadAnimation(
				TrafficTwoActivity.this, R.anim.app_push_left_out));
		bannerFlipper.showNext(); // 下一个图片
		// With three children, going from page 2 to page 3 equals the child count, so the last
		// indicator is cleared and page 0 is selected.
		currentPage++;
		if (currentPage == bannerFlipper.getChildCount()) {// 如果当前图片为最后一个
			deselectIndicator(currentPage - 1);
			currentPage = 0;
			selectIndicator(currentPage);
		} else {
			selectIndicator(currentPage);
			deselectIndicator(currentPage - 1);
		}
	}

	/**
	 * 
	* @Title: getUnreadMessageCount 
	* @Description: TODO(未读信息) 
	* @param @param ponumber  用户标识
	* @param @return 
	* @return int 返回条数
	* @throws
	 */
	public final int getUnreadMessageCount(String ponumber) {
		// This returns the number of rows for this number with readstate '0'. It returns 0 when
		// ponumber is null or the query fails. The helper is opened before the null check.
		int num = 0;
		try {
			if (messageDatabaseHelper == null) {
				messageDatabaseHelper = MessageDatabaseHelper.getMessageDatabaseHelper(getApplicationContext());
			}
			if (ponumber == null) {
				return num;
			}
			
			GenericRawResults<String[]> messageResults = messageDatabaseHelper.getMessageCenterBeanDao()
					.queryRaw("select id,daytime,type,title,detail,msisdn,readstate from messageCenterBean " +
							"where  msisdn=? and readstate='0' ", ponumber);
			if (messageResults != null) {
				List<String[]> msmList = messageResults.getResults();
				if (msmList != null && msmList.size() > 0) {
					num = msmList.size();
				}
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return num;

	}

	@Override
	public void onUpdate() {
		// The back key sets reportType to 0. Any value other than 0 or 1, including the initial 3,
		// reports the "50000013" code. Every path then plays the slide-out animation.
		if (reportType == 0) {
			long stime = BaseActivity.time;
			long etime = System.currentTimeMillis();
			Thread clickRecordThread = new ClickRecordThread("500000",
					"50000000", null, "100000", etime, stime);
			clickRecordThread.start();

		} else if (reportType == 1) {
			long stime = BaseActivity.time;
			long etime = System.currentTimeMillis();
			Thread clickRecordThread = new ClickRecordThread("500000",
					"50000001", null, "100000", etime, stime);
			clickRecordThread.start();

		} else {
			long stime = BaseActivity.time;
			long etime = System.currentTimeMillis();
			Thread clickRecordThread = new ClickRecordThread("500000",
					"50000013", null, "100000", etime, stime);
			clickRecordThread.start();
		}

		trafficRootLayout.startAnimation(pushDownOut);
		pushDownOut.setAnimationListener(new FinishAnimationListener(
				TrafficTwoActivity.this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		super.setContentView(R.layout.traffic_second_layout);
		firstFunctionLayout2 = (LinearLayout) findViewById(R.id.net_function_first_2);
		firstFunctionLayout3 = (LinearLayout) findViewById(R.id.net_function_first_3);
		firstFunctionImage2 = (ImageView) findViewById(R.id.net_function_first_img_2);
		firstFunctionImage3 = (ImageView) findViewById(R.id.net_function_first_img_3);
		functionTitle2 = (TextView) findViewById(R.id.net_function_first_title_2);
		functionTitle3 = (TextView) findViewById(R.id.net_function_first_title_3);
		functionGroupLayout = (LinearLayout) findViewById(R.id.net_function_lll);
		secondFunctionLayout1 = (LinearLayout) findViewById(R.id.net_function_second_1);
		secondFunctionLayout2 = (LinearLayout) findViewById(R.id.net_function_second_2);
		secondFunctionLayout3 = (LinearLayout) findViewById(R.id.net_function_second_3);
		secondFunctionImage1 = (ImageView) findViewById(R.id.net_function_second_img_1);
		secondFunctionImage2 = (ImageView) findViewById(R.id.net_function_second_img_2);
		secondFunctionImage3 = (ImageView) findViewById(R.id.net_function_second_img_3);
		secondFunctionTitle1 = (TextView) findViewById(R.id.net_function_second_title_1);
		secondFunctionTitle2 = (TextView) findViewById(R.id.net_function_second_title_2);
		secondFunctionTitle3 = (TextView) findViewById(R.id.net_function_second_title_3);
		
		// The function slots stay hidden until bindFunctions decides which ones to show.
		firstFunctionLayout2.setVisibility(View.INVISIBLE);
		firstFunctionLayout3.setVisibility(View.INVISIBLE);
		functionGroupLayout.setVisibility(View.INVISIBLE);
		// 首页面叹号
		messagePinkHint = (ImageView) findViewById(R.id.message_pink_hint);
		searchButton = (ImageButton) findViewById(R.id.traffic_search_btn);
		pushDownIn = AnimationUtils.loadAnimation(this,R.anim.push_down_in);
		trafficRootLayout = (RelativeLayout) findViewById(R.id.traffic_second_RL);
		trafficRootLayout.startAnimation(pushDownIn);
		appContext = ((AppContext) getApplicationContext());
		messagePinkText = (TextView) findViewById(R.id.message_pink_text);
		homeButton = (ImageButton) findViewById(R.id.traffic_home_btn);
		titleText = (TextView) findViewById(R.id.traffic_title);
		// Characters 3 to 6 are masked, e.g. 13812345678 becomes 138****5678. The number needs at
		// least 7 characters.
		if (appContext.hasUserLogin() && !"".equals(appContext.getUserMobile())) {
			String mobileNumber = appContext.getUserMobile().trim();
			titleText.setText(mobileNumber.substring(0, 3) + "****" + mobileNumber.substring(7));
		}
		netSpeedLayout = (LinearLayout) findViewById(R.id.net_speed);// 三网测速
		navigation139Layout = (LinearLayout) findViewById(R.id.navigation_139);// 139导航
		broadbandOrderLayout = (LinearLayout) findViewById(R.id.broadBandOrder);// 宽带预约
		remindLayout = (LinearLayout) findViewById(R.id.remind);// 提醒
		userBillLayout = (LinearLayout) findViewById(R.id.userbill);// 用户资料
		
		totalFlowLayout = (LinearLayout) findViewById(R.id.flow_total_use);// 总流量
		flowDetailLayout = (LinearLayout) findViewById(R.id.flow_detail);// 流量明细
		shareFamilyLayout = (LinearLayout) findViewById(R.id.share_family);// 共享亲情
		shareFlowLayout = (LinearLayout) findViewById(R.id.share_flow);// 流动分享
		pullScrollView = (TrafficPullScrollView) findViewById(R.id.traffic_two_scroll);// 拉动
		pullScrollView.setOnAnimationListener(this);
		bannerFlipper = (ViewFlipper) findViewById(R.id.mViewFliper_vf);
		gestureDetector = new GestureDetector(this);// 控制滑动事件
		bannerFlipper.setLongClickable(true);
		selectIndicator(currentPage);
		
		TrafficBannerScrollView bannerScrollView = (TrafficBannerScrollView) findViewById(R.id.viewflipper_scrollview);
		bannerScrollView.setOnTouchListener(bannerTouchListener);
		bannerScrollView.setGestureDetector(gestureDetector);
		
		pushDownOut = AnimationUtils.loadAnimation(this,R.anim.push_down_out);// 控制页面消失
		banner1Image = (ImageView) findViewById(R.id.banner1);
		banner2Image = (ImageView) findViewById(R.id.banner2);
		banner3Image = (ImageView) findViewById(R.id.banner3);
		
		totalFlowLayout.setOnClickListener(new RechargeClickListener(
				TrafficTwoActivity.this));
		shareFlowLayout.setOnClickListener(new FlowShareClickListener(
				TrafficTwoActivity.this));// 流量分享
		shareFamilyLayout.setOnClickListener(new FamilyWebClickListener(
				TrafficTwoActivity.this));// 亲情家园
		searchButton.setOnClickListener(new MessageCenterClickListener(
				TrafficTwoActivity.this));
		/** 主界面点击监听事件 **/
		homeButton.setOnClickListener(new RefreshClickListener(
				TrafficTwoActivity.this));
		netSpeedLayout
				.setOnClickListener(new NetSpeedClickListener(TrafficTwoActivity.this));// 三网测速
		flowDetailLayout.setOnClickListener(new TopUpClickListener(
				TrafficTwoActivity.this));// 流量详单
		remindLayout
				.setOnClickListener(new RemindClickListener(TrafficTwoActivity.this));// 提醒
		broadbandOrderLayout
				.setOnClickListener(new TrafficTwoBroadBandListener(
						TrafficTwoActivity.this));
		navigation139Layout
				.setOnClickListener(new NavigationClickListener(TrafficTwoActivity.this));// 139导航
		userBillLayout.setOnClickListener(new UserBillClickListener(
				TrafficTwoActivity.this));
		// The receiver is unregistered in onDestroy.
		messageReceiver = new RefreshBroadcastReceiver(this); 
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.cyvovik.refresh.hometwo.refreshmessage");
		registerReceiver(messageReceiver, filter);
		messageHandler = new TrafficStatusHandler(TrafficTwoActivity.this);	
		// Both dispatch threads, with modes 1 and 2, post to the same handler.
		Thread t1 = new MessageDispatchThread(TrafficTwoActivity.this,
				messageHandler, 1);
		t1.start();
		Thread t2 = new MessageDispatchThread(TrafficTwoActivity.this,
				messageHandler, 2);
		t2.start();
		// 初始默认加载广告图片,防止图片加载失败时，没有图片
		BitmapManager
				.INSTANCE
				.setPlaceholder(BitmapFactory.decodeResource(
						getResources(), R.drawable.banner_default_d));

		// 引导蒙层状态查看
		SharedPreferences nofiyPreferences = getApplicationContext().getSharedPreferences("DownLoadNotification", Activity.MODE_PRIVATE);
		// The guide overlay appears only while the key is absent. Only the key's presence matters,
		// and the stored 0 is never read here.
		if (!nofiyPreferences.contains("SecondLeader")) {
			leaderImage = (ImageView) findViewById(R.id.lea_img);
			leaderImage.setVisibility(View.VISIBLE);
			leaderImage.setOnClickListener(new HideViewClickListener(this));
			nofiyPreferences.edit().putInt("SecondLeader", 0).commit();
		}
		// Banners, function slots and the banner timer depend on the cached footer. When the
		// footer is null, none of them start. When adverts is empty, advertList stays null and
		// taps on the banner do nothing.
		HomeFooter footerType = appContext.getCachedHomeFooter(getDatabaseHelper());
		if (footerType != null) {
			List<Advert> adverts = footerType.getAddatas();
			List<Function> functionList = footerType.getSoftdatas();
			if (!adverts.isEmpty()) {
				Collections.sort(adverts, new AdvertSortComparator(this));
				advertList = adverts;
			}
			bindFunctions(functionList);
			Thread thread1 = new BannerFetchThread(this, bannerHandler, "ban1.png");
			thread1.start();
			Thread thread2 = new BannerFetchThread(this, bannerHandler, "ban2.png");
			thread2.start();
			Thread thread3 = new BannerFetchThread(this, bannerHandler, "ban3.png");
			thread3.start();
			startBannerTimer();
		}
		// The startup content fetch runs 2 seconds after creation.
		mainHandler.postDelayed(startupRunnable, 2000);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (databaseHelper != null) {
			databaseHelper.close();
			databaseHelper = null;
		}
		// Stopping the timer ends the RefreshTimerTask so it no longer drives the banner.
		stopBannerTimer();
		unregisterReceiver(messageReceiver);
		AppManager.release();
		AppManager.unregister(this);
	}

	/**
	 * The back key is consumed in onKeyDown, and this override keeps the default finish from
	 * running.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	protected void onResume() {
		super.onResume();
	
	}
	
	

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A swipe counts when the horizontal travel exceeds 50 px and the horizontal velocity is
		// nonzero. A leftward swipe advances the banner. A NullPointerException during the flip is
		// swallowed.
		if (e1.getX() - e2.getX() > 50 && Math.abs(velocityX) > 0) {
			// 向做滑
			try {
				showNextBanner();

			} catch (NullPointerException e) {

			}
		} else if (e2.getX() - e1.getX() > 50 && Math.abs(velocityX) > 0) {
			// 向右滑
			try {
				selectIndicator(currentPage);
				bannerFlipper.setInAnimation(AnimationUtils.loadAnimation(
						TrafficTwoActivity.this, R.anim.app_push_right_in));
				bannerFlipper.setOutAnimation(AnimationUtils.loadAnimation(
						TrafficTwoActivity.this, R.anim.app_push_right_out));
				bannerFlipper.showPrevious();
				currentPage--;
				// Going back from page 0 gives -1, which wraps to the last child index.
				if (currentPage == -1) {
					deselectIndicator(currentPage + 1);
					currentPage = bannerFlipper.getChildCount() - 1;
					selectIndicator(currentPage);

				} else {
					selectIndicator(currentPage);
					deselectIndicator(currentPage + 1);
				}

			} catch (NullPointerException e) {

			}
		}
		return false;// 返回
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {// 单击事件
		// currentPage indexes advertList, so advertList needs at least as many entries as the
		// flipper has pages.
		if ( advertList != null && advertList.size() > 0) {
			Intent intent = new Intent();
			intent.putExtra("llgjloadurl",advertList.get(currentPage).getAdurl());
			intent.putExtra("llgjloadtitle", advertList.get(currentPage).getAdname());
			//点击量
			Thread loadRecordThread = new AppLaunchThread(0, "10001",advertList.get(currentPage).getAdid() + "", appContext);
			loadRecordThread.start();
			intent.setClass(this, Web.class);
			startActivity(intent);
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is intercepted so it reports type 0 and plays the slide-out animation instead of
		// finishing at once.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			reportType = 0;
			onUpdate();

			return true;// 拦截
		}
		return super.onKeyDown(keyCode, event);
	}
}
