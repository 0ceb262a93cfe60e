/*
 * Builds a three-tab app store screen in which tab labels, a ViewPager of three AppFragment pages
 * and a sliding bottom-line indicator stay in step. Tab taps only change the pager page, and the
 * page-change listener then recolours the labels and animates the indicator between positions that
 * InitWidth derives from the screen width. A download counter kept in the "DownLoadNotification"
 * preferences under "times" is raised by scanNotificationView during onCreate and shown as a badge
 * in onResume. AppStoreManager sets that counter back to 0 when it opens.
 */
package com.cyvovik.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvovik.download.DownloadManager;
import com.cyvovik.download.DownloadQuery;
import com.cyvovik.gprspush.R;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("NewApi")
public class AppStore extends BaseFragmentActivity {
	
	TextView tvTabRecom;
	TextView tvTabSoft;
	TextView tvTabGame;
	
	private ImageButton actionDownload;
	/** 动画图片 */
	ImageView ivBottomLine;
	/** 当前选中页索引 */
	int currIndex = 0;
	/** 图片宽度 */
	private int bottomLineWidth;
	/** 动画图片偏移量 */
	int offset = 0;
	/** ViewPager */
	ViewPager mPager;
	/**
	 * Assigned in onCreate before InitWidth and InitViewPager, because the page listener reads tab
	 * colours from it.
	 */
	Resources resources;
	/** ViewPager的Fragment列表 */
	private ArrayList<Fragment> fragmentsList;
	private Fragment recomfragment = null;
	private Fragment softFragment = null;
	private Fragment gameFragment = null;
	
	private final String  modules = "400000";

	/**
	 * position_one and position_two are the left edges of the second and third thirds of the
	 * screen, and offset is the indicator's x for tab 0.
	 */
	int position_one;
	int position_two;
	
	
	private EditText searchBtn;
	private ImageView msgImg;
	private TextView msgTw;

	
	/**
	 * The index given to each ItemOnClickListener must equal that page's position in
	 * fragmentsList, which InitViewPager sets by insertion order.
	 */
	private void InitTextView() {
		searchBtn = (EditText)findViewById(R.id.search_text);
		tvTabRecom = (TextView) findViewById(R.id.tv_tab_recom);
		tvTabSoft = (TextView) findViewById(R.id.tv_tab_soft);
		tvTabGame = (TextView) findViewById(R.id.tv_tab_game);
		actionDownload = (ImageButton) findViewById(R.id.traffic_search_btn);
		msgImg = (ImageView)findViewById(R.id.message_pink_hint);
		msgTw = (TextView)findViewById(R.id.message_pink_text);

		tvTabRecom.setOnClickListener(new ItemOnClickListener(0));
		tvTabSoft.setOnClickListener(new ItemOnClickListener(1));
		tvTabGame.setOnClickListener(new ItemOnClickListener(2));
		searchBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(getApplicationContext(), AppSearch.class);
				startActivity(i);
			}
		});
		actionDownload.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(getApplicationContext(), AppStoreManager.class);
				startActivity(i);
			}
		});
	}

	private void InitViewPager() {

		mPager = (ViewPager) findViewById(R.id.vPager);
		fragmentsList = new ArrayList<Fragment>();
		fragmentsList.clear();

		LayoutInflater mLi = getLayoutInflater();
		mLi.inflate(R.layout.app_game_layout, null);

		recomfragment = AppFragment.newInstance("Hello Activity.");
		softFragment = AppFragment.newInstance("Hello Soft.");
		gameFragment = AppFragment.newInstance("Hello Game.");

		// Insertion order fixes the page indices 0, 1 and 2 that the tab labels and the cases in
		// onPageSelected rely on.
		fragmentsList.add(recomfragment);
		fragmentsList.add(softFragment);
		fragmentsList.add(gameFragment);

		// With only three pages, the offscreen limit of 3 keeps every page retained, so no
		// fragment is destroyed while swiping between them.
		mPager.setAdapter(new AppFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList));

		// 设置ViewPager的最大缓存页
		mPager.setOffscreenPageLimit(3);

		// 对滚动监听事件的监听
		mPager.setCurrentItem(0);
		// The listener is attached after page 0 is selected, so no onPageSelected fires at start
		// and currIndex 0 and the layout's initial tab colours stand.
		mPager.setOnPageChangeListener(new ItemOnPageChangeListener());

	}

	/**
	 * Splits the screen into thirds for the indicator; for a 1080 px wide display and a 120 px
	 * line, offset = (360 - 120) / 2 = 120, position_one = 360 and position_two = 720.
	 */
	private void InitWidth() {
		ivBottomLine = (ImageView) findViewById(R.id.iv_bottom_line);
		// This is a pixel width only when the layout gives the line a fixed size, since layout
		// params otherwise hold a size constant instead of a measurement.
		bottomLineWidth = ivBottomLine.getLayoutParams().width;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int displayWidth = dm.widthPixels;
		offset = (int) ((displayWidth / 3.0 - bottomLineWidth) / 2.0);
		position_one = (int) (displayWidth / 3.0);
		position_two = position_one * 2;

	}
	/**
	 * Drives all tab visuals from page selection, so swipes and tab taps go through the same code.
	 */
	public class ItemOnPageChangeListener implements OnPageChangeListener {
		public void onPageScrolled(int arg0, float float1, int arg2) {

		}

		/**
		 * Each case builds a translation from the previously selected tab's x to the new tab's x,
		 * resets the old label to the normal colour and marks the new one pressed; for example,
		 * going from page 0 to 2 slides from 120 to 720 with the sample numbers above.
		 */
		public void onPageSelected(int index) {
			Animation animation = null;
			switch (index) {
			case 0:
				if (currIndex == 1) {
					animation = new TranslateAnimation(position_one, offset, 0, 0);
					tvTabSoft.setTextColor(resources
							.getColor(R.color.home_tool_bar_item_text_color));
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(position_two, offset, 0, 0);
					tvTabGame.setTextColor(resources
							.getColor(R.color.home_tool_bar_item_text_color));
				}
				tvTabRecom.setTextColor(resources
						.getColor(R.color.home_tool_bar_item_text_color_pressed));
				break;
			case 1:
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, position_one, 0,
							0);
					tvTabRecom.setTextColor(resources
							.getColor(R.color.home_tool_bar_item_text_color));
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(position_two,
							position_one, 0, 0);
					tvTabGame.setTextColor(resources
							.getColor(R.color.home_tool_bar_item_text_color));
				}
				tvTabSoft.setTextColor(resources
						.getColor(R.color.home_tool_bar_item_text_color_pressed));
				break;
			case 2:
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, position_two, 0,
							0);
					tvTabRecom.setTextColor(resources
							.getColor(R.color.home_tool_bar_item_text_color));
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(position_one,
							position_two, 0, 0);
					tvTabSoft.setTextColor(resources
							.getColor(R.color.home_tool_bar_item_text_color));
				}
				tvTabGame.setTextColor(resources
						.getColor(R.color.home_tool_bar_item_text_color_pressed));
				break;
			}
			// Updated before animating, so it becomes the start position for the next selection.
			currIndex = index;
			// Fill-after keeps the line drawn at the end position, because a TranslateAnimation
			// moves only the drawing and not the view's layout.
			animation.setFillAfter(true);
			animation.setDuration(300);
			ivBottomLine.startAnimation(animation);

		}

		public void onPageScrollStateChanged(int arg0) {

		}
	}
	/**
	 * Only changes the pager page; the pager then calls onPageSelected, which handles colours and
	 * animation.
	 */
	public class ItemOnClickListener implements View.OnClickListener {
		private int index = 0;

		public ItemOnClickListener(int i) {
			index = i;
		}

		public void onClick(View v) {

			mPager.setCurrentItem(index);

		}
	};
	/**
	 * Creates the download directory when external storage reports MEDIA_MOUNTED; if storage is
	 * not mounted, nothing happens.
	 */
	private void initDir(){
	    	
	      	File  sdcard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)?new File("/mnt/sdcard/Download"):null;
	    	if (sdcard != null) {
	    		if (!sdcard.exists()) {
	    			sdcard.mkdirs();
	    		}
	    	}
	    }
	
	 /**
	  * For each of the three status codes, queries the download records and adds one to "times"
	  * per returned row, so the counter grows by the total row count on every onCreate. For
	  * example, with no prior key, two rows of status 1 and one of status 4 leave "times" at 3.
	  */
	 private void scanNotificationView()
	  {
	    SharedPreferences preferences = getSharedPreferences("DownLoadNotification", Context.MODE_PRIVATE);
	    DownloadManager local = new DownloadManager(getContentResolver(), getPackageName());
	    int[] arrayOfInt = new int[3];
	    arrayOfInt[0] = 1;
	    arrayOfInt[1] = 2;
	    arrayOfInt[2] = 4;
	    for (int i = 0;; i++)
	    {
	      // The loop has no condition of its own and ends only through this return, once all three
	      // statuses are processed.
	      if (i >= arrayOfInt.length)
	        return;
	      Cursor query = local.query(new DownloadQuery().byStatus(arrayOfInt[i]));
	      while (query.moveToNext())
	      {
	        // The first counted row writes 1, and each later row reads the stored value and adds
	        // 1.
	        if (preferences.contains("times"))
	        {
	          int k = 1 + preferences.getInt("times", 0);
	          // commit writes synchronously, once per row, so the next iteration reads the value
	          // just stored.
	          preferences.edit().putInt("times", k).commit();
	        }
	        else
	        {
	          preferences.edit().putInt("times", 1).commit();
	        }
	      }
	      // Closed once per status, after all of its rows are counted.
	      query.close();
	    }
	  }
	  
	  /**
	   * Shows the badge image and count only when "times" is above 0, so a missing or zero
	   * counter hides both views.
	   */
	  private void updateNotificationView()
	  {
	    SharedPreferences preferences = getSharedPreferences("DownLoadNotification", Context.MODE_PRIVATE);
	    if (preferences.contains("times"))
	    {
	      int i = preferences.getInt("times", 0);
	      if (i > 0)
	      {
	        this.msgImg.setVisibility(View.VISIBLE);
	    	this.msgTw.setVisibility(View.VISIBLE);
	    	this.msgTw.setText(new StringBuilder(String.valueOf(i)).toString());
	        return;
	      }
	      this.msgImg.setVisibility(View.GONE);
		  this.msgTw.setVisibility(View.GONE);
	      return;
	    }
	    this.msgImg.setVisibility(View.GONE);
		this.msgTw.setVisibility(View.GONE);
	  }

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Comes after requestWindowFeature, which Android accepts only before setContentView, and
		// before every findViewById in the Init methods.
		setContentView(R.layout.app_store_layout);
		initDir();
		resources = getResources();
		// Must precede InitViewPager, since it sets ivBottomLine and the positions that the page
		// listener uses.
		InitWidth();
		InitTextView();
		InitViewPager();
		// BitmapManager shows this bitmap while an image downloads and when a download returns
		// nothing.
		BitmapManager.INSTANCE.setPlaceholder(BitmapFactory.decodeResource(getResources(), R.drawable.banner_default_d));
		// Since onResume follows onCreate, the first badge update already includes this scan.
		scanNotificationView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// The back key sends the exit broadcast and returns true, so this activity does not
		// handle back itself.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent("com.cyvovik.updateversion");
			intent.putExtra("EXIT", true);
			intent.putExtra("TABFLAG4", true);
			sendBroadcast(intent);
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			// 菜单键被消费，不做处理
		} else {
			// Keys other than back and menu get the default handling and its return value.
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing on every resume hides the badge after a return from AppStoreManager, which
		// zeroes "times".
		this.updateNotificationView();
	}


}
