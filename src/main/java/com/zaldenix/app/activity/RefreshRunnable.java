package com.zaldenix.app.activity;

/**
 * Ends the refresh without recording a time.
 */
class RefreshRunnable implements Runnable {
	final ContactsActivity activity;

	RefreshRunnable(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.onRefreshComplete();

	}
}
