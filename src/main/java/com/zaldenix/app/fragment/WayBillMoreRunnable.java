/*
 * Notifies WayBillFragment's adapter of the appended rows, then ends the list's loading state,
 * reaching both through the callback that posted it.
 */
package com.zaldenix.app.fragment;

class WayBillMoreRunnable implements Runnable {
	final WayBillMoreCallback callback;

	WayBillMoreRunnable(WayBillMoreCallback waybillMoreCallback) {
		callback = waybillMoreCallback;
	}

	@Override
	public void run() {
		callback.fragment.adapter.notifyDataSetChanged();
		callback.fragment.waybillListView.completeRefresh();
	}
}
