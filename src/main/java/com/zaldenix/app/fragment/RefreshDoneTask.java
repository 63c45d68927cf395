/*
 * Runs one second after a non-empty load-more page: it notifies the order adapter of the appended
 * items and then closes the list's loading indicator.
 */
package com.zaldenix.app.fragment;

class RefreshDoneTask implements Runnable {
	RefreshDoneTask(
			LoadMoreCallback loadMoreCallback) {
		this.callback = loadMoreCallback;
	}

	final LoadMoreCallback callback;
	@Override
	public void run() {
		this.callback.fragment.orderAdapter.notifyDataSetChanged();
		this.callback.fragment.listView.completeRefresh();
	}

}
