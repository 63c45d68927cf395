/*
 * Formats the current time as month-day hour:minute in the default locale and passes it, with the
 * application context, to a.a from the pull-to-refresh library, then calls onRefreshComplete.
 */
package com.zaldenix.app.activity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import edu.swu.pulltorefreshswipemenulistview.library.a.a;

class RefreshTimeRunnable implements Runnable {
	final ContactsActivity activity;

	RefreshTimeRunnable(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
				Locale.getDefault());
		a.a(activity.getApplicationContext(),
				format.format(new Date()));

		activity.onRefreshComplete();
	}
}
