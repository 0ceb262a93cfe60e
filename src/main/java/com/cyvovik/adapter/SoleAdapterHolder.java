/*
 * Holds only a reference to the ListViewSoleAdapter it is created with.
 */
package com.cyvovik.adapter;

/**
 * 流量商超适配器
 */
public final class SoleAdapterHolder {
	final ListViewSoleAdapter adapter;
	public SoleAdapterHolder(ListViewSoleAdapter listViewSoleAdapter) {
		this.adapter =listViewSoleAdapter;
	}
}
