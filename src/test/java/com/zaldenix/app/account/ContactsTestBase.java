/*
 * Gives the saved-address tests seed addresses and helpers to open the list, count and draw its
 * rows, and open a row's swipe menu. Every helper maps a data row to list positions by adding the
 * header count, because the list may carry header views. The helpers wait for rows and call step()
 * after opening the list, after waiting for rows, and after touches so that later reads see a
 * settled layout. field() reads private state by reflection when a reply changes nothing on
 * screen.
 */
package com.zaldenix.app.account;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garrodor.R;
import com.zaldenix.app.activity.ContactsActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Opens the saved-address list and works its rows and swipe menus. */
public abstract class ContactsTestBase extends AccountTestBase {
	/**
	 * Each seed holds name, city, street address, mobile and a "lat,lng" position, in the argument
	 * order save() passes to addAddress.
	 */
	static final String[] SHOP = { "张三", "深圳", "福田区华强北路1002号", "13900000001", "22.547540,114.092620" };
	static final String[] WAREHOUSE = { "李四", "广州", "天河区天河路208号", "13900000002", "23.138500,113.329600" };

	/**
	 * Returns the id the store gives the new address, which tests compare against after edits and
	 * deletes.
	 */
	static int save(String mobile, String[] a) {
		return server.store().addAddress(mobile, a[0], a[1], a[2], a[3], a[4]);
	}

	/** Opens the list (with the given extras) and waits until it shows {@code rows} rows. */
	static ActivityController<ContactsActivity> openContacts(Intent intent, int rows) {
		ActivityController<ContactsActivity> c = Robolectric.buildActivity(ContactsActivity.class, intent).setup();
		step();
		// After step() lets the first load run, it waits for the exact row count, so
		// openContacts(0) waits for a visible list with no data rows.
		awaitRows(c.get(), rows);
		return c;
	}

	static ActivityController<ContactsActivity> openContacts(int rows) {
		return openContacts(new Intent(context(), ContactsActivity.class), rows);
	}

	static ListView list(ContactsActivity c) {
		return (ListView) c.findViewById(R.id.lv_contacts);
	}

	static int rowCount(ContactsActivity c) {
		ListView list = list(c);
		// Leaves only data rows, e.g. an adapter count of 3 with one header and no footer gives 2.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static void awaitRows(ContactsActivity c, int rows) {
		// Both conditions are needed: the list may be hidden while loading, and the count must
		// match exactly. The trailing step() settles layout so getChildAt works afterwards.
		waitFor(() -> list(c).getVisibility() == View.VISIBLE && rowCount(c) == rows);
		step();
	}

	/** Row {@code position} as the list draws it. */
	static View row(ContactsActivity c, int position) {
		ListView list = list(c);
		// Draws a new view from the adapter with no recycled view, so it reflects the adapter's
		// data rather than an on-screen child; swipeMenu needs laid-out children instead.
		return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
	}

	/** Swipes row {@code position} to the left (from its text, not its buttons) and taps the menu button with the given title. */
	static void swipeMenu(ContactsActivity c, int position, String title) {
		ListView list = list(c);
		// Child views are indexed from the first visible position, so a row scrolled out of view
		// gives null and fails the assertion below.
		View child = list.getChildAt(list.getHeaderViewsCount() + position - list.getFirstVisiblePosition());
		assertNotNull("row not laid out", child);
		// Touches go through the vertical middle of the row.
		float y = child.getTop() + child.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// All events share down time t and are 50 ms apart. On a 1000-pixel-wide list, x goes 600
		// → 400 → 50, a leftward swipe starting on the text side.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, list.getWidth() * 0.6f, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, list.getWidth() * 0.4f, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, list.getWidth() * 0.05f, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, list.getWidth() * 0.05f, y, 0));
		step();
		// The row is looked up again after step() rather than reusing child, so the search runs
		// over the row as it stands with its menu opened.
		View open = list.getChildAt(list.getHeaderViewsCount() + position - list.getFirstVisiblePosition());
		View button = find(open, title);
		assertNotNull("no menu button " + title, button);
		assertTrue(button.performClick());
		step();
	}

	/** A field of a screen, read to wait for a reply that changes nothing visible. */
	static Object field(Object screen, String name) {
		try {
			// getDeclaredField only sees fields declared on the screen's own class, not on its
			// superclasses; a missing field fails the test with an AssertionError.
			java.lang.reflect.Field f = screen.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(screen);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static View find(View v, String text) {
		// Depth-first, parent before children. It returns the first TextView, buttons included,
		// whose text equals the title exactly, or null if none matches.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
