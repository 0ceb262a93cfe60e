/*
 * No-op PullDownListener that PullDownView installs by default, so its callbacks can always be
 * called.
 */
package com.cyvovik.pulldown;

final class EmptyPullDownListener implements PullDownListener {
	final PullDownView owner;

	EmptyPullDownListener(PullDownView view) {
		super();
		owner = view;
	}

	public final void onRefresh() {
	}

	public final void onLoadMore() {
	}
}
