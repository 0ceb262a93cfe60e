/*
 * Shows a download manager screen with the same tab, pager and sliding indicator structure as
 * AppStore, holding three AppManagerFragment pages created with "download", "update" and
 * "installed". Tab taps set the pager page, and the page listener recolours the labels and
 * animates the indicator using positions computed in InitWidth. Opening this screen zeroes the
 * "times" counter in the "DownLoadNotification" preferences, which AppStore shows as a badge. The
 * back button finishes this activity, and the search button opens AppSearch.
 */
package com.cyvovik.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvovik.gprspush.R;

import java.util.ArrayList;

public class AppStoreManager extends BaseFragmentActivity {

	TextView tvDownload;
	TextView tvUpdate;
	TextView tvInstalled;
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
	
	private ArrayList<Fragment> fragmentsList;

	
	int position_one;
	int position_two;
	private ImageButton backBtn;
	private ImageButton searchBtn;
	Resources resources;
	
	/**
	 * Tab indices 0, 1 and 2 must match the order in which InitViewPager adds the fragments.
	 */
	private void InitTextView() {
		backBtn = (ImageButton)findViewById(R.id.back_btn);
		searchBtn = (ImageButton)findViewById(R.id.app_search_btn);
		tvDownload = (TextView) findViewById(R.id.tv_tab_download);
		tvUpdate = (TextView) findViewById(R.id.tv_tab_update);
		tvInstalled = (TextView) findViewById(R.id.tv_tab_installed);
		tvDownload.setOnClickListener(new ItemOnClickListener(0));
		tvUpdate.setOnClickListener(new ItemOnClickListener(1));
		tvInstalled.setOnClickListener(new ItemOnClickListener(2));
		
		searchBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(getApplicationContext(), AppSearch.class);
				startActivity(i);
			}
		});
		backBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	private void InitViewPager() {

		mPager = (ViewPager) findViewById(R.id.vPager);
		fragmentsList = new ArrayList<Fragment>();
		// The string given to each fragment is its only distinction here; page order follows the
		// add calls below.
		AppManagerFragment downloadFragment = AppManagerFragment.newInstance("download");
		AppManagerFragment updateFragment = AppManagerFragment.newInstance("update");
		AppManagerFragment installedFragment = AppManagerFragment.newInstance("installed");

		fragmentsList.add(downloadFragment);
		fragmentsList.add(updateFragment);
		fragmentsList.add(installedFragment);

		// The three pages all fit within the offscreen limit of 3, so none is destroyed during
		// swipes.
		mPager.setAdapter(new AppFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList));

		// 设置ViewPager的最大缓存页
		mPager.setOffscreenPageLimit(3);

		// 对滚动监听事件的监听
		mPager.setCurrentItem(0);
		// Added after page 0 is selected, so no selection callback fires at start and currIndex 0
		// matches the layout.
		mPager.setOnPageChangeListener(new ItemOnPageChangeListener());

	}

	/**
	 * Also loads resources, which the page listener needs. For a 720 px display and an 80 px line,
	 * offset = (240 - 80) / 2 = 80, position_one = 240 and position_two = 480.
	 */
	private void InitWidth() {
		resources = getResources();
		ivBottomLine = (ImageView) findViewById(R.id.iv_bottom_line);
		bottomLineWidth = ivBottomLine.getLayoutParams().width;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int displayWidth = dm.widthPixels;
		offset = (int) ((displayWidth / 3.0 - bottomLineWidth) / 2.0);
		position_one = (int) (displayWidth / 3.0);
		position_two = position_one * 2;

	}
	public class ItemOnPageChangeListener implements OnPageChangeListener {
		public void onPageScrolled(int arg0, float float1, int arg2) {

		}

		/**
		 * Moves the indicator from the previous tab's x to the new one, for example from 80 to 480
		 * when going from page 0 to 2, and swaps pressed and normal label colours.
		 */
		public void onPageSelected(int index) {
			Animation animation = null;
			switch (index) {
			case 0:
				if (currIndex == 1) {
					animation = new TranslateAnimation(position_one, offset, 0, 0);
					tvUpdate.setTextColor(resources
							.getColor(R.color.home_tool_bar_item_text_color));
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(position_two, offset, 0, 0);
					tvInstalled.setTextColor(resources
							.getColor(R.color.home_tool_bar_item_text_color));
				}
				tvDownload.setTextColor(resources
						.getColor(R.color.home_tool_bar_item_text_color_pressed));
				break;
			case 1:
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, position_one, 0,
							0);
					tvDownload.setTextColor(resources
							.getColor(R.color.home_tool_bar_item_text_color));
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(position_two,
							position_one, 0, 0);
					tvInstalled.setTextColor(resources
							.getColor(R.color.home_tool_bar_item_text_color));
				}
				tvUpdate.setTextColor(resources
						.getColor(R.color.home_tool_bar_item_text_color_pressed));
				break;
			case 2:
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, position_two, 0,
							0);
					tvDownload.setTextColor(resources
							.getColor(R.color.home_tool_bar_item_text_color));
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(position_one,
							position_two, 0, 0);
					tvUpdate.setTextColor(resources
							.getColor(R.color.home_tool_bar_item_text_color));
				}
				tvInstalled.setTextColor(resources
						.getColor(R.color.home_tool_bar_item_text_color_pressed));
				break;
			}
			// Stored before the animation starts, so the next selection animates from this tab.
			currIndex = index;
			// Fill-after keeps the indicator at its end position, since the translation does not
			// move the view's layout.
			animation.setFillAfter(true);
			animation.setDuration(300);
			ivBottomLine.startAnimation(animation);

		}

		public void onPageScrollStateChanged(int arg0) {

		}
	}
	/**
	 * Routes taps through the pager so that onPageSelected alone updates the visuals.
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
	 * Writing 0 rather than removing the key makes AppStore's updateNotificationView take its
	 * value-not-above-0 branch and hide the badge.
	 */
	private void resetNotification()
	  {
	    SharedPreferences preferences = getSharedPreferences("DownLoadNotification", Context.MODE_PRIVATE);
	    preferences.edit().putInt("times", 0).commit();
	  }
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.app_store_manager_layout);
		// InitWidth runs first because it sets resources and ivBottomLine, which the listener
		// registered in InitViewPager uses.
		InitWidth();
		InitTextView();
		InitViewPager();
		BitmapManager.INSTANCE.setPlaceholder(BitmapFactory.decodeResource(getResources(), R.drawable.banner_default_d));
		// Runs on each creation of this screen, so the counter is cleared as soon as the user
		// opens the manager.
		resetNotification();
	}

		
}
