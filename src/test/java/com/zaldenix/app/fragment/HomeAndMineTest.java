/*
 * Exercises the home and mine tabs of MainActivity by clicking views inside their tagged fragments
 * and reading the intent each click starts. tap finds the fragment by tag, clicks the view,
 * advances one step and returns the next started activity; that is null when the click opens a
 * dialog instead. Dialogs come from ShadowDialog, and the recreate test walks the home fragment's
 * child fragments to check that banner images survive a recreate.
 */
package com.zaldenix.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrodor.R;
import com.zaldenix.app.activity.BalanceManagerActivity;
import com.zaldenix.app.activity.EditOrderActivity;
import com.zaldenix.app.activity.LoginAndRegistActivity;
import com.zaldenix.app.activity.MainActivity;
import com.zaldenix.app.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The home tab's shortcuts and the mine tab's account block and links. */
public class HomeAndMineTest extends TabsTestBase {

	private static Intent tap(MainActivity main, String tag, int id) {
		// The tagged fragment must already exist, that is, its tab must have been opened;
		// otherwise this throws NullPointerException.
		main.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(id).performClick();
		step();
		// Returns null when the click only shows a dialog, as it does for the phone order.
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void aWebPageLinkOpensWebViewActivityWithItsUrl() {
		MainActivity main = openTab(0);
		Intent page = tap(main, "home", R.id.ll_price);
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());

		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
		assertEquals("资费标准", text(web, R.id.tv_mine));
		assertEquals("http://userapp.example/api/v1/user/price",
				shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void homeShortcutsOpenTheirScreens() {
		// Clearing config logs the user out, which the saved-addresses check below needs.
		config().edit().clear().commit();
		MainActivity main = openTab(0);
		Intent now = tap(main, "home", R.id.promptly_order);
		assertEquals(EditOrderActivity.class.getName(), now.getComponent().getClassName());
		// A default of -1 tells a missing extra apart from the expected 0 for an immediate order.
		assertEquals(0, now.getIntExtra("is_booking", -1));
		assertEquals(1, tap(main, "home", R.id.isbooking_order).getIntExtra("is_booking", -1));
		assertEquals(BalanceManagerActivity.class.getName(), tap(main, "home", R.id.ll_balance).getComponent().getClassName());
		// the saved addresses need a login first
		assertEquals(LoginAndRegistActivity.class.getName(), tap(main, "home", R.id.ll_mail_list).getComponent().getClassName());

		tap(main, "home", R.id.tel_order);
		Dialog call = ShadowDialog.getLatestDialog();
		assertEquals("4000000000", text(call.getWindow().getDecorView(), R.id.tv_phone));
		call.findViewById(R.id.confirm_btn).performClick();
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		// getDataString compares the raw URI text.
		assertEquals("tel:4000000000", dial.getDataString());
	}

	@Test
	public void theBannersKeepTheirPicturesWhenTheScreenIsRecreated() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// The home tab is selected before recreate, so its fragment exists to be restored.
		selectTab(main.get(), 0);
		// a rotation rebuilds the banner pages from their saved state
		main.recreate();
		step();
		int banners = 0;
		for (Fragment f : main.get().getSupportFragmentManager().findFragmentByTag("home").getChildFragmentManager().getFragments()) {
			// Only banner pages that have a view are checked.
			if (f instanceof BannerItemFragment && f.getView() != null) {
				assertNotNull(((ImageView) f.getView().findViewById(R.id.imageView1)).getDrawable());
				banners++;
			}
		}
		// At least one banner must have been found, so the loop cannot pass without checking
		// anything.
		assertTrue(banners > 0);
	}

	@Test
	public void mineShowsTheAccountAndItsLinks() throws Exception {
		login();
		MainActivity main = openTab(3);
		View mine = main.getSupportFragmentManager().findFragmentByTag("mine").getView();
		// The mobile shows up only after the profile loads, so the test waits for non-empty text.
		waitFor(STEP, () -> text(mine, R.id.tv_uid).length() > 0);
		assertEquals(View.GONE, mine.findViewById(R.id.layout_not_logined).getVisibility());

		Intent query = tap(main, "mine", R.id.ll_query);
		assertEquals("http://userapp.courier.example/api/v1/user/quick_query", query.getStringExtra("url"));
		assertEquals("用户协议", tap(main, "mine", R.id.ll_xieyi).getStringExtra("title"));
		tap(main, "mine", R.id.ll_about);
		assertEquals("暂未开放，敬请期待", hudText());
	}

	/** The text of the HUD dialog on screen. */
	private static String hudText() {
		ArrayList<View> found = new ArrayList<View>();
		// findViewsWithText matches a substring, ignoring case, and the first match is taken.
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "暂未开放", View.FIND_VIEWS_WITH_TEXT);
		return found.isEmpty() ? "" : ((TextView) found.get(0)).getText().toString();
	}
}
