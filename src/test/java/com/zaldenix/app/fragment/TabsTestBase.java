package com.zaldenix.app.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentTabHost;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zaldenix.app.activity.MainActivity;
import com.zaldenix.testsupport.AppTestBase;

import org.robolectric.Robolectric;

import java.time.Duration;

/** Opens the main screen's tabs and reads their lists. */
public abstract class TabsTestBase extends AppTestBase {

	/**
	 * Every order gets the same sender and receiver.
	 */
	static String order(String mobile, int status, double price) {
		return server.store().createOrder(mobile, status, price, SENDER, RECEIVER);
	}

	/** Starts MainActivity and switches to a bottom tab (0 home, 1 orders, 2 way bills, 3 mine). */
	static MainActivity openTab(int tab) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		selectTab(main, tab);
		return main;
	}

	/** What a tap on a bottom tab does (Robolectric's TabHost keeps the indicators outside the TabWidget). */
	static void selectTab(MainActivity main, int tab) {
		((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
		// The tab switch commits a fragment transaction; step runs it so the tab's fragment and
		// view exist afterwards.
		step();
	}

	/** A finger drag of 20 px down on a pull-to-refresh list (more than the touch slop). */
	static void pull(View list) {
		long t = SystemClock.uptimeMillis();
		// Down at y 10, move to y 30, up at y 30, 50 ms apart.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 30, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 30, 0));
	}

	/** Whether the list's footer still says it is loading more rows. */
	static boolean loadingMore(PullToRefreshListView list) {
		// The footer's first child is its loading indicator.
		return ((ViewGroup) list.footerView).getChildAt(0).getVisibility() == View.VISIBLE;
	}

	/** Runs the clock past the second that a list keeps its load-more footer after new rows came. */
	static void loadMoreDone() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** The adapter behind a list, without the load-more footer. */
	static Adapter rows(ListView list) {
		Adapter adapter = list.getAdapter();
		// A ListView with footers wraps its adapter in a HeaderViewListAdapter.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	static int count(ListView list) {
		Adapter adapter = rows(list);
		// A list not yet given an adapter counts as 0 rows.
		return adapter == null ? 0 : adapter.getCount();
	}

	/** The row as the list draws it. */
	static View row(ListView list, int position) {
		// A null convertView builds a fresh row view.
		return rows(list).getView(position, null, list);
	}
}
