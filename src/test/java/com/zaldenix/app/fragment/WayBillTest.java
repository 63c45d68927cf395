/*
 * Drives the way-bill tab of MainActivity against the test server: orders are seeded in the
 * server's store, their ship time is overwritten by hand, the month wheels are turned, and the
 * checks read the list rows, the total and the parameters of the last "user/bill" request.
 * seconds() turns a calendar day into epoch seconds at noon, shippedOn() back-dates a stored
 * order, and tab() waits for the fragment's first rows before any test touches the screen. Each
 * test seeds its orders before opening the tab, because the first load reads the store.
 */
package com.zaldenix.app.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.dian.diabetes.widget.wheel.WheelView;
import com.garrodor.R;
import com.zaldenix.app.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import backend.Store;

/** The way-bill tab: the bills of a month picked on the year/month wheels, refresh and the next page. */
public class WayBillTest extends TabsTestBase {

	/**
	 * Month is 1-based here and shifted to Calendar's 0-based month. clear() zeroes the seconds
	 * and millis, so the result is whole seconds at 12:00 local time. The request checks subtract
	 * 12 * 3600 from it to reach midnight at the start of that day.
	 */
	private static long seconds(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, day, 12, 0);
		return c.getTimeInMillis() / 1000;
	}

	/**
	 * Changes the stored order in place, so it only affects lists loaded after it runs.
	 */
	private static void shippedOn(String orderId, long seconds) {
		server.store().order(orderId).dateShip = seconds;
	}

	/**
	 * The fragment is looked up by its tag "waybill". Polling until waybillRows is set means later
	 * counts start from a finished first load, not from an empty adapter.
	 */
	private static WayBillFragment tab(MainActivity main) {
		WayBillFragment bills = (WayBillFragment) main.getSupportFragmentManager().findFragmentByTag("waybill");
		waitFor(STEP, () -> bills.waybillRows != null);
		return bills;
	}

	/** Opens the month picker, turns the wheels to a year (0 this year, 1 last year, ...) and month, and confirms. */
	private static void pickMonth(View screen, int yearIndex, int month) {
		// The picker is read with getLatestDialog, so it must be the newest dialog shown when the
		// click returns.
		screen.findViewById(R.id.ll_select_date).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		((WheelView) picker.findViewById(R.id.date)).setCurrentItem(yearIndex);
		((WheelView) picker.findViewById(R.id.time)).setCurrentItem(month - 1);
		// The month wheel is 0-based, so month 3 is item 2. Confirming triggers a new bill request
		// for that month.
		picker.findViewById(R.id.ok_btn).performClick();
	}

	/**
	 * Four orders are seeded: 120 and 80 on 10 March of last year, 300 on 21 March, and 999 on 1
	 * April. Picking March must list two day rows with a total of 500.0, leave out the April
	 * order, and send the range from midnight 1 March to midnight 1 April.
	 */
	@Test
	public void aChosenMonthListsItsBillsAndTheTotal() throws Exception {
		String mobile = login();
		int lastYear = Calendar.getInstance().get(Calendar.YEAR) - 1;
		shippedOn(order(mobile, 7, 120), seconds(lastYear, 3, 10));
		shippedOn(order(mobile, 7, 80), seconds(lastYear, 3, 10));
		shippedOn(order(mobile, 6, 300), seconds(lastYear, 3, 21));
		shippedOn(order(mobile, 7, 999), seconds(lastYear, 4, 1));
		MainActivity main = openTab(2);
		WayBillFragment bills = tab(main);
		View screen = bills.getView();

		// Year index 1 is last year and 3 is March.
		pickMonth(screen, 1, 3);
		ListView list = bills.waybillListView.getRefreshableView();
		// Two rows, not three orders, are expected: the bills are grouped by day, as row 0's "2单"
		// shows.
		waitFor(STEP, () -> count(list) == 2);
		assertEquals(lastYear + "年", text(screen, R.id.tv_year));
		assertEquals("3月", text(screen, R.id.tv_month));
		// 120 + 80 + 300 = 500. The 999 order shipped on 1 April lies outside the range.
		assertEquals("500.0", text(screen, R.id.tv_total_consumption));
		View first = row(list, 0);
		assertEquals(lastYear + "-03-10", text(first, R.id.tv_waybill_time));
		assertEquals("2单", text(first, R.id.tv_waybill_count));
		assertEquals("200.00元", text(first, R.id.tv_waybill_price));
		Store.Request sent = server.store().lastRequest("user/bill");
		// seconds() gives noon, so noon on 1 March minus 12 hours is that day's midnight. The end
		// is midnight on 1 April.
		assertEquals(String.valueOf(seconds(lastYear, 3, 1) - 12 * 3600), sent.params.get("date_of_start"));
		assertEquals(String.valueOf(seconds(lastYear, 4, 1) - 12 * 3600), sent.params.get("date_of_end"));
	}

	/**
	 * After the first load shows one bill of 50, a second order of 51.25 is added. Pulling the
	 * list fetches again, so the total becomes 101.25 and the day row counts 2 orders.
	 * date_of_start must match the first request, so the refresh stays on the month already shown.
	 */
	@Test
	public void aPullShowsABillAddedMeanwhileWithTheNewTotal() throws Exception {
		String mobile = login();
		order(mobile, 7, 50);
		MainActivity main = openTab(2);
		WayBillFragment bills = tab(main);
		ListView list = bills.waybillListView.getRefreshableView();
		waitFor(STEP, () -> count(list) == 1);
		String start = server.store().lastRequest("user/bill").params.get("date_of_start");

		order(mobile, 7, 51.25);
		// The drag goes to the PullToRefreshListView itself, not to its inner ListView.
		pull(bills.waybillListView);
		waitFor(STEP, () -> "101.25".equals(text(bills.getView(), R.id.tv_total_consumption)));
		assertEquals("2单", text(row(list, 0), R.id.tv_waybill_count));
		assertEquals(start, server.store().lastRequest("user/bill").params.get("date_of_start"));
	}

	/**
	 * Twelve bills on twelve days of last March make a first page of ten rows and a second page of
	 * two. The same month is picked twice. After the second pick the load-more request must again
	 * ask for page_num "1", so picking a month restarts paging. The tab must make no order_list
	 * request, and the reopened picker must stand on last year and March.
	 */
	@Test
	public void eachMonthPagesFromItsFirstPageAndThePickerOpensOnIt() throws Exception {
		String mobile = login();
		int lastYear = Calendar.getInstance().get(Calendar.YEAR) - 1;
		for (int day = 1; day <= 12; day++) {
			shippedOn(order(mobile, 7, 10), seconds(lastYear, 3, day));
		}
		MainActivity main = openTab(2);
		WayBillFragment bills = tab(main);
		ListView list = bills.waybillListView.getRefreshableView();
		for (int load = 0; load < 2; load++) {
			pickMonth(bills.getView(), 1, 3);
			waitFor(STEP, () -> count(list) == 10);
			bills.waybillListView.doLoadMore();
			waitFor(STEP, () -> count(list) == 12);
			// Advances the main looper one second so the load-more footer is gone before the next
			// pick.
			loadMoreDone();
		}
		Store.Request sent = server.store().lastRequest("user/bill");
		assertEquals("1", sent.params.get("page_num"));
		assertEquals(String.valueOf(seconds(lastYear, 3, 1) - 12 * 3600), sent.params.get("date_of_start"));
		assertEquals(0, requests("order_list"));

		bills.getView().findViewById(R.id.ll_select_date).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		assertEquals(1, ((WheelView) picker.findViewById(R.id.date)).getCurrentItem());
		// Item 2 on the month wheel is March, the month picked above.
		assertEquals(2, ((WheelView) picker.findViewById(R.id.time)).getCurrentItem());
	}

	/**
	 * Twelve bills in the current month fill a first page of ten rows. Storing "expired" as Skey
	 * makes the next-page request fail. The footer must stop loading, a busy toast must show, and
	 * the ten rows must stay.
	 */
	@Test
	public void aNextPageRefusedByTheServerEndsTheLoadingFooterWithAMessage() throws Exception {
		String mobile = login();
		Calendar now = Calendar.getInstance();
		for (int day = 1; day <= 12; day++) {
			// Calendar.MONTH is 0-based and seconds() takes 1-based months, hence the + 1.
			shippedOn(order(mobile, 7, 10), seconds(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, day));
		}
		WayBillFragment bills = tab(openTab(2));
		ListView list = bills.waybillListView.getRefreshableView();
		waitFor(STEP, () -> count(list) == 10);

		// commit() writes at once, so the load-more request below already sends the changed key.
		config().edit().putString("Skey", "expired").commit();
		bills.waybillListView.doLoadMore();
		waitFor(STEP, () -> !loadingMore(bills.waybillListView));
		assertEquals("网络忙,请稍后再试", toast());
		assertEquals(10, count(list));
	}

	/**
	 * With a login but no orders, the month shown first has no rows and a total of "0.0". Clearing
	 * the config drops the login, and a newly opened tab then shows rl_no_login.
	 */
	@Test
	public void anEmptyMonthShowsNoRowsAndWithoutLoginTheTabOffersLogin() throws Exception {
		login();
		WayBillFragment bills = tab(openTab(2));
		assertEquals(0, count(bills.waybillListView.getRefreshableView()));
		assertEquals("0.0", text(bills.getView(), R.id.tv_total_consumption));

		config().edit().clear().commit();
		MainActivity main = openTab(2);
		View screen = main.getSupportFragmentManager().findFragmentByTag("waybill").getView();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_no_login).getVisibility());
	}
}
