package com.zaldenix.app.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Fires when the list reaches its end and starts a new LoadMoreTask.
 */
class WayBillLoadMoreListener implements PullToRefreshListView.c {
	final WayBillFragment fragment;

	WayBillLoadMoreListener(WayBillFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a() {
		fragment.new LoadMoreTask().execute();
	}
}
