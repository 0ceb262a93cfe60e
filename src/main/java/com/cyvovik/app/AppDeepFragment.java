/*
 * Screen with a title bar and two tabs over a ViewPager. Each page is an AppDeepFragments built
 * from the TopType, Type and secondary extras of the launching Intent. onCreate must run
 * InitTextView before setting the header and before any page change, because both use the views it
 * looks up. The tab click listeners and the page change listener share mPager and currIndex to
 * keep the pager and the tab highlight in step. Each resume refreshes a download badge from a
 * private preferences file.
 */
package com.cyvovik.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvovik.gprspush.R;

import java.util.ArrayList;

public class AppDeepFragment extends BaseFragmentActivity{
	TextView deepFirst;
	TextView deepSecond;
	LinearLayout deepll;
	ViewPager mPager;
	private ArrayList<Fragment> fragmentsList;
	int currIndex = 0;
	Resources resources;
	private TextView header;
	private ImageButton actionBack;
	private ImageButton actionDownload;
	private ImageView msgImg;
	private TextView msgTw;
	/**
	 * Looks up every view field. Must run after setContentView, and before onResume reads msgImg
	 * and msgTw.
	 */
	private void InitTextView() {
		header = (TextView) findViewById(R.id.header_title); 
		deepFirst = (TextView) findViewById(R.id.top_btn_first);
		deepSecond = (TextView) findViewById(R.id.top_btn_second);
		deepll = (LinearLayout) findViewById(R.id.deepll);
		actionBack = (ImageButton)findViewById(R.id.back_search_btn);
		actionDownload = (ImageButton)findViewById(R.id.traffic_search_btn);
		msgImg = (ImageView) findViewById(R.id.message_pink_hint); 
		msgTw = (TextView) findViewById(R.id.message_pink_text);
		// The number given is the pager page to show: 0 for the first tab, 1 for the second.
		deepFirst.setOnClickListener(new ItemOnClickListener(0));
		deepSecond.setOnClickListener(new ItemOnClickListener(1));
		actionBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		actionDownload.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens AppStoreManager on top of this screen, leaving this screen on the back
				// stack.
				Intent downloadIntent = new Intent(getApplicationContext(), AppStoreManager.class);
				startActivity(downloadIntent);
			}
		});
	}

	private void InitViewPager(String topType, String type, int secondary) {
		mPager = (ViewPager) findViewById(R.id.deepPager);	
		fragmentsList = new ArrayList<Fragment>();
		LayoutInflater mInflater = getLayoutInflater();
		mInflater.inflate(R.layout.app_deep_list, null);
		// Both pages get the same parameters and differ only in the "first" or "second" label.
		AppDeepFragments deepFirst = AppDeepFragments.newInstance("first", topType,type,secondary);
		AppDeepFragments deepSecond = AppDeepFragments.newInstance("second", topType,type,secondary);
		fragmentsList.add(deepFirst);
		fragmentsList.add(deepSecond);
		mPager.setAdapter(new AppFragmentPagerAdapter(this.getSupportFragmentManager(), fragmentsList));
		// The listener is attached after this call, so this first selection fires no
		// onPageSelected. currIndex starts at 0 to match it.
		mPager.setCurrentItem(0);
		mPager.setOnPageChangeListener(new ItemOnPageChangeListener());
	}
	
	@Override 
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.app_deep_fragment);
		resources = this.getResources();
        Intent intent = getIntent();
		// getExtras gives null when the Intent has no extras, so launchers must pass them. A
		// missing secondary reads as 0.
		Bundle bundle = intent.getExtras();
		String TopType = bundle.getString("TopType");
		String Type = bundle.getString("Type");
		int secondary = bundle.getInt("secondary");
		InitTextView();
		header.setText(Type);
        InitViewPager(TopType,Type,secondary);
    }
	
	/**
	 * The badge shows only when the "times" key exists and is above zero. For example, times 3
	 * shows "3", while 0, a negative value or a missing key hides both views.
	 */
	private void updateNotificationView(){
		SharedPreferences prefs = getSharedPreferences("DownLoadNotification",Context.MODE_PRIVATE);
		if(prefs.contains("times")){
			int times = prefs.getInt("times", 0);
			if(times > 0){
				msgImg.setVisibility(View.VISIBLE);
				msgTw.setVisibility(View.VISIBLE);
				msgTw.setText(new StringBuilder(String.valueOf(times)).toString());
			}else{
				msgImg.setVisibility(View.GONE);
				msgTw.setVisibility(View.GONE);
			}
		}else{
			msgImg.setVisibility(View.GONE);
			msgTw.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so a count changed while another screen was on top shows on
		// return.
		updateNotificationView();
	}

	public class ItemOnClickListener implements View.OnClickListener {
		private int index = 0;
		public ItemOnClickListener(int i) {
			index = i;
		}
		@Override
		public void onClick(View v) {
			
			// Only moves the pager. Tab colors change in onPageSelected when the page actually
			// changes.
			mPager.setCurrentItem(index);
		}
	}
	
	public class ItemOnPageChangeListener implements ViewPager.OnPageChangeListener {
		public ItemOnPageChangeListener(){
		}
		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int arg0) {
			// currIndex still holds the page being left, so only the tab that lost selection is
			// greyed. For example, moving from 1 to 0 greys the second tab, highlights the first
			// and switches the background to the left image.
			switch (arg0) {
				case 0:
					if(currIndex == 1){
						deepSecond.setTextColor(resources.getColor(R.color.deep_unselect));
						
					}
					deepFirst.setTextColor(resources.getColor(R.color.deep_select));
					deepll.setBackgroundResource(R.drawable.app_store_second_title_left);
					break;
				case 1:
					if(currIndex == 0){
						deepFirst.setTextColor(resources.getColor(R.color.deep_unselect));
					}
					deepSecond.setTextColor(resources.getColor(R.color.deep_select));
					deepll.setBackgroundResource(R.drawable.app_store_second_title_right);
			}
			// Stored after the switch so the next call sees this page as the previous one. An
			// index other than 0 or 1 changes no colors but is still stored.
			currIndex = arg0;
		}
		
	}

}
