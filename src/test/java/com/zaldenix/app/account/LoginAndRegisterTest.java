/*
 * Drives the login screen the way a user would, by typing into fields and tapping buttons, and
 * then checks three things: the test server's store (the last code it issued and the last
 * request's params), the toast shown, and the session values the app keeps in config. Registration
 * and the password reset both ask the server for a code, read that code back from the store and
 * type it in; only the "type" param of the code request tells them apart. The login test starts on
 * MainActivity's Mine tab. It checks the session fields written after login, then checks that the
 * tabs pick up the session once the main screen resumes.
 */
package com.zaldenix.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.garrodor.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.message.UmengRegistrar;
import com.zaldenix.app.activity.EditPswActivity;
import com.zaldenix.app.activity.LoginAndRegistActivity;
import com.zaldenix.app.activity.MainActivity;
import com.zaldenix.app.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Register with an SMS code (and its agreement link), log in, a wrong password, and a password reset, each as a user does it. */
public class LoginAndRegisterTest extends AccountTestBase {

	/**
	 * Opens the login screen directly with an explicit intent, for the tests that do not start
	 * from the main screen.
	 */
	private static LoginAndRegistActivity openLogin() {
		return start(LoginAndRegistActivity.class, new Intent(context(), LoginAndRegistActivity.class));
	}

	@Test
	public void registersWithAnSmsCodeAndReturnsToTheLoginTab() throws Exception {
		LoginAndRegistActivity a = openLogin();
		click(a, R.id.rb_regist);
		String mobile = newMobile();
		type(a, R.id.edit_uid, mobile);
		click(a, R.id.get_code);
		// The code request is answered off the test thread, so the test polls until the store has
		// recorded a code for this number.
		waitFor(() -> server.store().lastCode(mobile) != null);
		// The same endpoint serves both flows: "0" marks a registration code, and the reset test
		// below expects "1".
		assertEquals("0", server.store().lastRequest("user/get_vcode").params.get("type"));
		// After the request the button shows a countdown, and its first tick "(59)" proves the
		// countdown started.
		waitFor(() -> text(a, R.id.get_code).equals("(59)"));

		type(a, R.id.edit_code, server.store().lastCode(mobile));
		type(a, R.id.edit_psw, "pass1234");
		click(a, R.id.btn_regist);
		// The wait ends once the login form's button is in the view tree; the checks below then
		// confirm the login tab is the one selected.
		waitFor(() -> a.findViewById(R.id.btn_login) != null);

		assertEquals("注册成功", toast());
		assertTrue(((RadioButton) a.findViewById(R.id.rb_login)).isChecked());
		// Registration is checked end to end by logging in with the new password straight against
		// the server, where an rcode of 0 means success.
		assertEquals(0, post("user/login", "device_id=x&mobile=" + mobile + "&password=pass1234").get("rcode").getAsInt());
	}

	@Test
	public void logsInFromTheMineTabWhichThenShowsMobileAndBalance() throws Exception {
		String mobile = newMobile();
		// addUser returns the uid that the app must later store under "Uid".
		String uid = server.store().addUser(mobile, PASSWORD);
		server.store().setBalance(mobile, 88.5);
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// the Mine tab, as a tap on it does (Robolectric's TabHost keeps the indicators outside the TabWidget)
		((FragmentTabHost) main.get().findViewById(android.R.id.tabhost)).setCurrentTab(3);
		// Lets the Mine tab's fragment be created before the click looks up its login button.
		step();
		click(main.get(), R.id.btn_login);

		// follow picks up the activity the main screen started, here the login screen.
		LoginAndRegistActivity a = follow(main.get(), LoginAndRegistActivity.class);
		type(a, R.id.edit_uid, mobile);
		type(a, R.id.edit_psw, PASSWORD);
		click(a, R.id.btn_login);
		// A successful login finishes the login screen, so isFinishing is the sign that the reply
		// was handled.
		waitFor(a::isFinishing);

		// the session the authenticated calls send back as headers
		assertEquals(uid, config().getString("Uid", ""));
		assertEquals(mobile, config().getString("Mobile", ""));
		// the push registration id the app got at start, also sent as device_id
		assertFalse(config().getString("device_token", "").isEmpty());
		// The stored device_token must equal the push registration id. The next two lines then
		// require it to be copied to "Deviceid" and sent as the login's device_id.
		assertEquals(UmengRegistrar.getRegistrationId(context()), config().getString("device_token", ""));
		assertEquals(config().getString("device_token", ""), config().getString("Deviceid", ""));
		assertEquals(config().getString("Deviceid", ""), server.store().lastRequest("user/login").params.get("device_id"));
		assertFalse(config().getString("Skey", "").isEmpty());
		// diffMill must parse as a long; otherwise parseLong throws NumberFormatException and the
		// test fails.
		Long.parseLong(config().getString("diffMill", ""));
		assertEquals("登录成功", toast());

		// The Mine tab is expected to show the account only after this pause and resume cycle.
		main.pause().resume();
		waitFor(() -> mobile.equals(text(main.get(), R.id.tv_uid)));
		// The 88.5 balance set in the store above is shown with a 元 suffix.
		assertEquals("88.5元", text(main.get(), R.id.tv_balance));
		// and the pull-to-refresh that loaded the profile ends
		PullToRefreshListView timeline = (PullToRefreshListView) main.get().findViewById(R.id.lv_time_line);
		waitFor(STEP, () -> !timeline.isRefreshing());
		// the orders and way-bill tabs drop their login prompt too
		for (int tab = 1; tab <= 2; tab++) {
			((FragmentTabHost) main.get().findViewById(android.R.id.tabhost)).setCurrentTab(tab);
			step();
			// Tab index 1 holds the fragment tagged "order" and index 2 the one tagged "waybill".
			String tag = tab == 1 ? "order" : "waybill";
			View page = main.get().getSupportFragmentManager().findFragmentByTag(tag).getView();
			// The tag serves as the assertion message, so a failure names the tab that still shows
			// the login prompt.
			assertEquals(tag, View.GONE, page.findViewById(R.id.rl_no_login).getVisibility());
		}
	}

	@Test
	public void theAgreementLinkOpensTheUserContract() {
		LoginAndRegistActivity a = openLogin();
		click(a, R.id.rb_regist);
		click(a, R.id.ll_xieyi);
		WebViewActivity web = follow(a, WebViewActivity.class);

		assertEquals("用户协议", text(web, R.id.tv_mine));
		assertEquals("http://api.example/api/v1/user/service_contract",
				shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void aWrongPasswordKeepsTheUserOnTheLoginScreen() {
		String mobile = newMobile();
		server.store().addUser(mobile, PASSWORD);
		LoginAndRegistActivity a = openLogin();
		type(a, R.id.edit_uid, mobile);
		type(a, R.id.edit_psw, "wrong999");
		click(a, R.id.btn_login);
		// The login reply arrives asynchronously, so the test waits for the error toast rather
		// than checking it at once.
		waitFor(() -> "手机号或密码错误".equals(toast()));

		assertFalse(a.isFinishing());
		// An empty Uid shows that no session was written for the failed attempt.
		assertEquals("", config().getString("Uid", ""));
	}

	@Test
	public void resetsThePasswordWithACodeAndLogsInWithTheNewOne() throws Exception {
		// login leaves a session in config, so the test can show that the reset ends it.
		String mobile = login();
		LoginAndRegistActivity a = openLogin();
		click(a, R.id.tv_edit_psw);
		EditPswActivity reset = follow(a, EditPswActivity.class);
		type(reset, R.id.edit_uid, mobile);
		click(reset, R.id.get_code);
		waitFor(() -> server.store().lastCode(mobile) != null);
		assertEquals("1", server.store().lastRequest("user/get_vcode").params.get("type"));

		type(reset, R.id.edit_code, server.store().lastCode(mobile));
		type(reset, R.id.edit_psw, "newpass9");
		// The submit button on the reset screen has the btn_regist id.
		click(reset, R.id.btn_regist);
		waitFor(reset::isFinishing);

		assertEquals("密码修改成功", toast());
		// the old session is over
		assertEquals("", config().getString("Uid", ""));
		assertEquals("", config().getString("Skey", ""));

		// The login screen a is still open under the finished reset screen, so the new password is
		// typed there.
		type(a, R.id.edit_uid, mobile);
		type(a, R.id.edit_psw, "newpass9");
		click(a, R.id.btn_login);
		waitFor(a::isFinishing);
		assertNotNull(server.store().lastRequest("user/login"));
		assertFalse(config().getString("Uid", "").isEmpty());
	}
}
