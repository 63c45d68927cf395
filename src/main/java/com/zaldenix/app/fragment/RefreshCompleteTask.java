/*
 * Wraps the fragment list view's onRefreshComplete call in a Runnable, so ending the
 * pull-to-refresh state can be run later.
 */
package com.zaldenix.app.fragment;

class RefreshCompleteTask implements Runnable {

	final OrderStateFragment fragment;

	RefreshCompleteTask(OrderStateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.listView.onRefreshComplete();

	}

}
