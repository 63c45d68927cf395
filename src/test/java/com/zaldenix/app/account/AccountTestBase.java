package com.zaldenix.app.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zaldenix.testsupport.AppTestBase;

/** Follows the account and saved-address screens from one to the next as a user does. */
public abstract class AccountTestBase extends AppTestBase {

	/** Starts the activity the given one asked Android to open, checking its class. */
	static <T extends Activity> T follow(Activity from, Class<T> cls) {
		// This takes the intent off the queue, so the next call sees the activity started after
		// it. If nothing was started, this throws.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return start(cls, next);
	}
}
