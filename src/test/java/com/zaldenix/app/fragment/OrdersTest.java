/*
 * Covers the orders tab for a logged-in user by creating orders in the store, opening tab 1 and
 * driving its four OrderStateFragment pages. page taps the strip tab for a status and then finds
 * the child fragment whose orderStatus matches; loaded waits until that page has data and its list
 * shows an exact number of rows. The tests then read fields such as orders, listView and hintView
 * directly to check rows, paging, refresh, cancel dialogs, recreate, receivers and failure states.
 * A server failure is simulated by pointing the HTTP client at an unreachable address with a
 * system property, which is restored in finally.
 */
package com.zaldenix.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.garrodor.R;
import com.zaldenix.app.activity.MainActivity;
import com.zaldenix.app.activity.OrderDetailActivity;
import com.zaldenix.ui.view.MyListView;
import com.zaldenix.ui.view.OrderCancelDialog;
import com.zaldenix.ui.view.PagerSlidingTabStrip;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The orders tab for a logged-in user: the four status pages and what a row offers. */
public class OrdersTest extends TabsTestBase {

	/** The page of the orders tab for one status (0 to carry, 1 in transit, 2 done, 3 cancelled), after tapping its tab. */
	static OrderStateFragment page(MainActivity main, int status) {
		// The fragment tagged "order" exists only once tab 1 has been opened.
		Fragment orders = main.getSupportFragmentManager().findFragmentByTag("order");
		PagerSlidingTabStrip strip = (PagerSlidingTabStrip) orders.getView().findViewById(R.id.tabs);
		((ViewGroup) strip.getChildAt(0)).getChildAt(status).performClick();
		step();
		for (Fragment f : orders.getChildFragmentManager().getFragments()) {
			// Pages are matched by their orderStatus field, not by their place in the fragment
			// list.
			if (f instanceof OrderStateFragment && ((OrderStateFragment) f).orderStatus == status) {
				return (OrderStateFragment) f;
			}
		}
		throw new AssertionError("no page for status " + status);
	}

	static ListView list(OrderStateFragment page) {
		// Returns the inner ListView that the pull-to-refresh wrapper holds.
		return page.listView.getRefreshableView();
	}

	static ListView loaded(OrderStateFragment page, int rows) {
		// Requiring orders to be non-null separates a page that has not loaded yet from one that
		// loaded fewer rows.
		waitFor(STEP, () -> page.orders != null && count(list(page)) == rows);
		return list(page);
	}

	@Test
	public void eachStatusPageListsItsOrdersWithRouteAndPrice() throws Exception {
		String mobile = login();
		// The store status of each order decides its page: 1 goes to page 0, 6 to page 1, 7 to
		// page 2 and -1 to page 3, matching the shown and price arrays below.
		order(mobile, 1, 120);
		order(mobile, 6, 230);
		order(mobile, 7, 340);
		order(mobile, -1, 450);
		MainActivity main = openTab(1);

		String[] shown = { "等待支付", "运输中", "已完成", "已取消" };
		String[] price = { "￥120.0", "￥230.0", "￥340.0", "￥450.0" };
		for (int status = 0; status < 4; status++) {
			View row = row(loaded(page(main, status), 1), 0);
			assertEquals(shown[status], text(row, R.id.tv_status));
			assertEquals(price[status], text(row, R.id.tv_price_of_discount));
			assertEquals("南山区科技园", text(row, R.id.tv_send_address));
			MyListView route = (MyListView) row.findViewById(R.id.listView_get_address);
			View stop = route.getAdapter().getView(0, null, route);
			assertEquals("福田区华强北", text(stop, R.id.tv_get_person_address));
			assertEquals("李四", text(stop, R.id.tv_get_person_name));
			// pay and cancel are offered on the page of orders still to carry only
			assertEquals(status == 0 ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.iv_pay).getVisibility());
		}
	}

	@Test
	public void pullingDownShowsANewOrderAndTappingARowOpensItsDetail() throws Exception {
		String mobile = login();
		order(mobile, 2, 100);
		MainActivity main = openTab(1);
		OrderStateFragment page = page(main, 0);
		loaded(page, 1);

		// Created after the first load, so only the pull below can bring it in.
		String newest = order(mobile, 1, 99);
		pull(page.listView);
		ListView list = loaded(page, 2);
		// Rows are newest first, so the new order is row 0.
		assertEquals(newest, text(row(list, 0), R.id.order_id));

		list.performItemClick(list.getChildAt(0), 0, 0);
		android.content.Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(newest, detail.getStringExtra("order_id"));
	}

	@Test
	public void reachingTheEndLoadsTheNextPageAlsoAfterARefresh() throws Exception {
		String mobile = login();
		// The first page shows 10 of these 12 orders.
		for (int i = 0; i < 12; i++) {
			order(mobile, 2, 100 + i);
		}
		MainActivity main = openTab(1);
		OrderStateFragment page = page(main, 0);
		loaded(page, 10);

		page.listView.doLoadMore();
		ListView list = loaded(page, 12);
		// Order i costs 100 + i, and rows are newest first: row 0 is ￥111.0 and row 11, the
		// oldest, is ￥100.0.
		assertEquals("￥100.0", text(row(list, 11), R.id.tv_price_of_discount));

		// a refresh shows the first page again, so the next page is page 1 again
		loadMoreDone();
		pull(page.listView);
		loaded(page, 10);
		page.listView.doLoadMore();
		loaded(page, 12);
		// Both sides carry the prefix so that a failure shows the whole parameter. The request
		// after a refresh must ask for page 1 again.
		assertEquals("page_num=1", "page_num=" + server.store().lastRequest("user/order_list").params.get("page_num"));
	}

	@Test
	public void aNextPageRefusedByTheServerEndsTheLoadingFooterWithAMessage() throws Exception {
		String mobile = login();
		for (int i = 0; i < 12; i++) {
			order(mobile, 2, 100 + i);
		}
		OrderStateFragment page = page(openTab(1), 0);
		loaded(page, 10);

		// An invalid Skey makes the server refuse the next request.
		config().edit().putString("Skey", "expired").commit();
		page.listView.doLoadMore();
		waitFor(STEP, () -> !loadingMore(page.listView));
		assertEquals("服务器忙,请稍后再试", toast());
		// The refused page adds nothing, so the 10 rows already shown stay.
		assertEquals(10, count(list(page)));
	}

	@Test
	public void aRecreatedScreenKeepsEachStatusPageOnItsOrders() throws Exception {
		String mobile = login();
		order(mobile, 1, 120);
		order(mobile, 6, 230);
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		selectTab(main.get(), 1);
		// Page 1 holds the status-6 order, the one in transit.
		loaded(page(main.get(), 1), 1);

		// a rotation rebuilds the pages from their saved state
		main.recreate();
		step();
		// The page is looked up again because recreate replaced the fragments.
		View row = row(loaded(page(main.get(), 1), 1), 0);
		assertEquals("运输中", text(row, R.id.tv_status));
		assertEquals("￥230.0", text(row, R.id.tv_price_of_discount));
	}

	@Test
	public void cancellingAnOrderRemovesThatRow() throws Exception {
		String mobile = login();
		String first = order(mobile, 1, 100);
		String middle = order(mobile, 1, 200);
		String last = order(mobile, 2, 300);
		MainActivity main = openTab(1);
		OrderStateFragment page = page(main, 0);
		ListView list = loaded(page, 3);
		// Newest first: last, then middle, then first.
		assertEquals(middle, text(row(list, 1), R.id.order_id));

		row(list, 1).findViewById(R.id.iv_cancle_order).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		// The confirm dialog shows the order id in its tv_phone view.
		assertEquals(middle, text(confirm.getWindow().getDecorView(), R.id.tv_phone));
		confirm.findViewById(R.id.confirm_btn).performClick();

		waitFor(STEP, () -> count(list) == 2);
		assertEquals(last, text(row(list, 0), R.id.order_id));
		assertEquals(first, text(row(list, 1), R.id.order_id));
		// The cancelled order now has status -1 in the store, and the other order keeps its own.
		assertEquals(-1, server.store().order(middle).status);
		assertEquals(1, server.store().order(first).status);
	}

	@Test
	public void aCancelDialogForTheCancelledPageLeavesTheOrdersToCarry() throws Exception {
		String mobile = login();
		String kept = order(mobile, 1, 100);
		String other = order(mobile, 2, 200);
		MainActivity main = openTab(1);
		ListView list = loaded(page(main, 0), 2);

		// built without a theme for page 3 (not created while page 0 shows): no page acts on it
		OrderCancelDialog dialog = new OrderCancelDialog(main, R.layout.tel_dialog, kept, 1, 3);
		dialog.show();
		// Confirming this dialog must leave the page-0 list and the kept order untouched; only the
		// real cancel below changes them.
		dialog.findViewById(R.id.confirm_btn).performClick();
		idle();
		row(list, 0).findViewById(R.id.iv_cancle_order).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();

		// A count of 1 means only the order cancelled through its row was removed.
		waitFor(STEP, () -> count(list) == 1);
		assertEquals(-1, server.store().order(other).status);
		assertEquals(1, server.store().order(kept).status);
		assertEquals(kept, text(row(list, 0), R.id.order_id));
	}

	@Test
	public void leavingAndReopeningTheTabKeepsOneCancelReceiverPerPage() throws Exception {
		String mobile = login();
		order(mobile, 1, 100);
		MainActivity main = openTab(1);
		OrderStateFragment page = page(main, 0);
		loaded(page, 1);
		// The baseline count of registered receivers, before the tab is left and reopened.
		int receivers = shadowOf(main.getApplication()).getRegisteredReceivers().size();

		// leaving the tab destroys the pages' views; coming back registers them again, once each
		selectTab(main, 0);
		selectTab(main, 1);
		// An unchanged count means reopening did not register a second receiver for any page.
		assertEquals(receivers, shadowOf(main.getApplication()).getRegisteredReceivers().size());
	}

	@Test
	public void aServerFailureOffersRetryInsteadOfAnEndlessSpinner() throws Exception {
		login();
		// Port 1 on localhost is one nothing listens on, so the first load fails.
		System.setProperty("xutils.base.url", "http://127.0.0.1:1");
		MainActivity main;
		OrderStateFragment page;
		try {
			main = openTab(1);
			page = page(main, 0);
			waitFor(STEP, () -> page.hintView.findViewById(R.id.load_retry).isShown());
		} finally {
			System.setProperty("xutils.base.url", server.baseUrl());
		}
		// The loading text must be hidden once the retry is offered.
		assertFalse(page.hintView.findViewById(R.id.loading_tv).isShown());

		// The property has been restored, so the retry reaches the server.
		page.hintView.findViewById(R.id.load_retry).performClick();
		waitFor(STEP, () -> page.listView.getVisibility() == View.VISIBLE && page.orders != null);
		// This user has no orders, so a successful retry loads an empty list with orders set.
		assertEquals(0, count(list(page)));
		assertFalse(page.hintView.isShown());
	}

	@Test
	public void withoutLoginTheOrdersTabOffersLogin() {
		// Clearing config removes the session, so the tab is viewed logged out.
		config().edit().clear().commit();
		MainActivity main = openTab(1);
		View orders = main.getSupportFragmentManager().findFragmentByTag("order").getView();
		assertEquals(View.VISIBLE, orders.findViewById(R.id.rl_no_login).getVisibility());
		assertEquals(View.GONE, orders.findViewById(R.id.ll_tab_viewpager).getVisibility());

		orders.findViewById(R.id.btn_login).performClick();
		assertEquals("com.zaldenix.app.activity.LoginAndRegistActivity",
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
