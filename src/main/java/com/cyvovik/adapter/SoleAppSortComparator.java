/*
 * Orders SoleAppBean items in ascending order using compareTo on their getSort values; any other
 * element type fails the cast.
 */
package com.cyvovik.adapter;

import com.cyvovik.model.SoleAppBean;

import java.util.Comparator;

/**
 * 序号比较器
 */
final class SoleAppSortComparator implements Comparator {
	final ListViewSoleAdapter adapter;
	SoleAppSortComparator(ListViewSoleAdapter listViewSoleAdapter) {
		this.adapter = listViewSoleAdapter;
	}
	@Override
	public final int compare(Object o1, Object o2) {
		SoleAppBean s1 = (SoleAppBean) o1;
		SoleAppBean s2 = (SoleAppBean) o2;
		return s1.getSort().compareTo(s2.getSort());
	}

}
