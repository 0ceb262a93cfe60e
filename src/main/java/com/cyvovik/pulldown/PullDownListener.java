/*
 * Callbacks PullDownView invokes when a refresh or a load-more is triggered.
 */
package com.cyvovik.pulldown;

public abstract interface PullDownListener {
	  public abstract void onRefresh();

	  public abstract void onLoadMore();
}
