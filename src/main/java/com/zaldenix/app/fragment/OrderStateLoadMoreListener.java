/*
 * Connects the pull-to-refresh list's c callback to the fragment: each call to a() starts a new
 * LoadMoreTask.
 */
package com.zaldenix.app.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

class OrderStateLoadMoreListener implements
		PullToRefreshListView.c {

	final OrderStateFragment fragment;

	OrderStateLoadMoreListener(OrderStateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a() {
		fragment.new LoadMoreTask().execute();

	}

}
