/*
 * Starts a new RefreshTask on the owning fragment each time the pull-to-refresh list view calls
 * onRefresh for a pull-down gesture.
 */
package com.zaldenix.app.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OrderStateRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final OrderStateFragment fragment;

	OrderStateRefreshListener(OrderStateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.new RefreshTask().execute();

	}

}
