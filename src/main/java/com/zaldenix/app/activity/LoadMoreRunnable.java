/*
 * Ends the contacts list refresh by calling onRefreshComplete when run.
 */
package com.zaldenix.app.activity;

class LoadMoreRunnable implements Runnable {
	final ContactsActivity activity;

	LoadMoreRunnable(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.onRefreshComplete();

	}
}
