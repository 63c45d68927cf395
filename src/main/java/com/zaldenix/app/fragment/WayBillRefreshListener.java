package com.zaldenix.app.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh listener; every pull starts a new RefreshTask on the fragment.
 */
class WayBillRefreshListener implements PullToRefreshBase.c<ListView> {
	final WayBillFragment fragment;

	WayBillRefreshListener(WayBillFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(PullToRefreshBase<ListView> refreshView) {
		fragment.new RefreshTask().execute();
	}
}
