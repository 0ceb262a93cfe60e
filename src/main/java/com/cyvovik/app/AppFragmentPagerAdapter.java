/*
 * Pager adapter backed by a caller-supplied list; positions index straight into it and the page
 * count is its size.
 */
package com.cyvovik.app;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager 的页面适配器：按顺序显示给定的 Fragment 列表。
 */
public class AppFragmentPagerAdapter extends FragmentPagerAdapter {
	private final ArrayList<Fragment> fragmentsList;

	public AppFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		// The list is kept by reference, so later changes the caller makes to it change what
		// getItem and getCount return.
		this.fragmentsList = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentsList.get(position);
	}

	@Override
	public int getCount() {
		return fragmentsList.size();
	}
}
