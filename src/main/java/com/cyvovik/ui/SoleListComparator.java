/*
 * Orders items by the natural order of SoleListBean.getSort(). Both arguments are cast to
 * SoleListBean, so any other element type throws ClassCastException.
 */
package com.cyvovik.ui;

import com.cyvovik.model.SoleListBean;

import java.util.Comparator;

/**
 * 排序comparator
 *
 */
final class SoleListComparator implements Comparator<Object> {

	final SoleListActivity activity;

	SoleListComparator(SoleListActivity soleListActivity)
	{
		this.activity = soleListActivity;
	}
	
	@Override
	public final int compare(Object first, Object second) {
		 SoleListBean bean =(SoleListBean) first;
		 SoleListBean b =(SoleListBean) second;
		return bean.getSort().compareTo(b.getSort()); 
	}
}
