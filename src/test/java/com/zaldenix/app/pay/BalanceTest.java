package com.zaldenix.app.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.garrodor.R;
import com.zaldenix.app.activity.BalanceActivity;
import com.zaldenix.app.activity.BalanceManagerActivity;
import com.zaldenix.app.activity.LoginAndRegistActivity;
import com.zaldenix.testsupport.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import backend.Store;

/** Balance management and recharge. */
public class BalanceTest extends AppTestBase {

	private static BalanceActivity recharge(String amount) {
		// Opens the recharge screen with the amount typed but not yet paid.
		BalanceActivity screen = start(BalanceActivity.class, new Intent(context(), BalanceActivity.class));
		type(screen, R.id.edt_balance, amount);
		return screen;
	}

	@Test
	public void balanceScreen_withoutLogin_offersLogin() {
		int requests = server.store().requests().size();
		BalanceManagerActivity screen = start(BalanceManagerActivity.class, new Intent(context(), BalanceManagerActivity.class));

		assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_no_login).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.rl_content).getVisibility());
		// Without login the screen sends no request at all.
		assertEquals(requests, server.store().requests().size());
		click(screen, R.id.btn_login);
		assertEquals(LoginAndRegistActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void balanceScreen_expiredSession_showsLoadFailureInsteadOfLoading() throws Exception {
		login();
		// A key the server does not know makes the load fail.
		config().edit().putString("Skey", "expired").commit();
		BalanceManagerActivity screen = start(BalanceManagerActivity.class, new Intent(context(), BalanceManagerActivity.class));

		waitFor(() -> screen.findViewById(R.id.load_msg).isShown());
		assertEquals("加载失败，请稍后重试", text(screen, R.id.load_msg));
		assertEquals(View.GONE, screen.findViewById(R.id.ll_content).getVisibility());
	}

	@Test
	public void recharge_answeredUnpaid_leavesBalance() throws Exception {
		String mobile = login();
		server.store().setBalance(mobile, 100);
		// 2000 is within range. No PayTask result is set here, and the screen reports 支付失败 and
		// stays open.
		BalanceActivity screen = recharge("2000");

		click(screen, R.id.rl_pay_zfb);
		waitFor(() -> "支付失败".equals(toast()));

		Store.Request request = server.store().lastRequest("user/recharge");
		assertEquals("2000", request.params.get("price"));
		assertEquals("ALIPAY_APP", request.params.get("pay_bank"));
		assertFalse(screen.isFinishing());
		assertEquals(100.0, server.store().balance(mobile), 0.001);
	}

	@Test
	public void recharge_answeredPaid_closesAndBalanceScreenReloads() throws Exception {
		String mobile = login();
		server.store().setBalance(mobile, 100);
		ActivityController<BalanceManagerActivity> manager = Robolectric.buildActivity(BalanceManagerActivity.class,
				new Intent(context(), BalanceManagerActivity.class)).setup();
		waitFor(() -> "100.0".equals(text(manager.get(), R.id.tv_price)));
		assertEquals("余额管理", text(manager.get(), R.id.tv_mine));
		assertEquals(View.VISIBLE, manager.get().findViewById(R.id.ll_content).getVisibility());
		assertEquals(View.GONE, manager.get().findViewById(R.id.rl_no_login).getVisibility());
		click(manager.get(), R.id.btn_recharge);
		Intent opened = shadowOf(manager.get()).getNextStartedActivity();
		assertEquals(BalanceActivity.class.getName(), opened.getComponent().getClassName());
		// Pausing and stopping the manager lets restart and resume below trigger a reload.
		manager.pause().stop();

		BalanceActivity screen = start(BalanceActivity.class, opened);
		type(screen, R.id.edt_balance, "1000");
		// With result status "9000" the screen reports 支付成功 and closes.
		PayTask.setNextResult("9000", "{}", "");
		click(screen, R.id.rl_pay_zfb);
		waitFor(screen::isFinishing);
		assertEquals("支付成功", toast());

		// Alipay's server tells the backend; back on the balance screen it loads again
		server.store().confirmPayment(server.store().lastTradeNo());
		manager.restart().resume();
		waitFor(() -> "1100.0".equals(text(manager.get(), R.id.tv_price)));
	}

	@Test
	public void recharge_amountMustBeFrom1000To50000() throws Exception {
		login();
		int requests = server.store().requests().size();
		BalanceActivity screen = recharge("");

		click(screen, R.id.rl_pay_zfb);
		assertEquals("请输入充值金额", toast());
		type(screen, R.id.edt_balance, "999");
		click(screen, R.id.rl_pay_zfb);
		assertEquals("最低充值1000元", toast());
		type(screen, R.id.edt_balance, "50001");
		click(screen, R.id.rl_pay_zfb);
		assertEquals("充值金额不能超过5万", toast());
		click(screen, R.id.rl_pay_wx);
		assertEquals("暂未开放,请选择别的支付方式", toast());
		assertEquals(requests, server.store().requests().size());
	}
}
