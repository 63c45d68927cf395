package com.zaldenix.app.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;

import com.alipay.sdk.app.PayTask;
import com.garrodor.R;
import com.google.gson.Gson;
import com.zaldenix.app.activity.MainActivity;
import com.zaldenix.app.activity.PayActivity;
import com.zaldenix.c.bean.PayInfo;
import com.zaldenix.testsupport.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import backend.Store;

/** The cashier screen: paying an order from the balance or with Alipay. */
public class PayTest extends AppTestBase {

	/** The pay_info extra as the order list's pay button builds it: the row's payment_list, order id and the balance. */
	private static Intent cashier(String orderId, double price, double balance) {
		String way = "{\"price\":" + price + ",\"discount\":1.0}";
		PayInfo info = new Gson().fromJson("{\"order_id\":\"" + orderId + "\",\"balance\":" + balance
				+ ",\"price_list\":{\"alipay\":" + way + ",\"balance_payment\":" + way + ",\"wxpay\":" + way + "}}",
				PayInfo.class);
		return new Intent(context(), PayActivity.class).putExtra("pay_info", info);
	}

	@Test
	public void payFromBalance_paysOrderAndMainShowsOrdersTab() throws Exception {
		String mobile = login();
		server.store().setBalance(mobile, 500);
		String id = server.store().createOrder(mobile, 1, 200, SENDER, RECEIVER);
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		main.pause();

		PayActivity pay = start(PayActivity.class, cashier(id, 200, 500));
		assertEquals("500.0元", text(pay, R.id.tv_total_balance));
		assertEquals("200.00元(10.0折)", text(pay, R.id.tv_balance));
		click(pay, R.id.rl_pay_balance);
		waitFor(pay::isFinishing);

		assertEquals("支付成功", toast());
		assertEquals(300.0, server.store().balance(mobile), 0.001);
		Store.Order order = server.store().order(id);
		assertEquals(1, order.isPaid);
		assertEquals(2, order.payWay);
		idle();
		main.resume();
		assertEquals(1, ((FragmentTabHost) main.get().findViewById(android.R.id.tabhost)).getCurrentTab());
	}

	@Test
	public void payFromBalance_tooLowIsRefused() throws Exception {
		String mobile = login();
		server.store().setBalance(mobile, 50);
		String id = server.store().createOrder(mobile, 1, 200, SENDER, RECEIVER);
		PayActivity pay = start(PayActivity.class, cashier(id, 200, 50));

		click(pay, R.id.rl_pay_balance);
		waitFor(() -> "余额不足,请先充值".equals(toast()));

		assertFalse(pay.isFinishing());
		assertEquals(50.0, server.store().balance(mobile), 0.001);
		assertEquals(0, server.store().order(id).isPaid);
	}

	@Test
	public void alipay_answeredUnpaid_showsFailureAndChangesNothing() throws Exception {
		String mobile = login();
		server.store().setBalance(mobile, 500);
		String id = server.store().createOrder(mobile, 1, 200, SENDER, RECEIVER);
		PayActivity pay = start(PayActivity.class, cashier(id, 200, 500));

		click(pay, R.id.rl_pay_zfb);
		waitFor(() -> "支付失败".equals(toast()));

		Store.Request request = server.store().lastRequest("user/order_pay");
		assertEquals("1", request.params.get("pay_way"));
		assertEquals("ALIPAY_APP", request.params.get("pay_bank"));
		// the order string the server signed is what Alipay was handed
		assertTrue(PayTask.lastOrderInfo().contains(server.store().lastTradeNo()));
		assertFalse(pay.isFinishing());
		assertEquals(0, server.store().order(id).isPaid);
		assertEquals(500.0, server.store().balance(mobile), 0.001);
	}

	@Test
	public void alipay_answeredPaid_showsSuccess() throws Exception {
		String mobile = login();
		String id = server.store().createOrder(mobile, 1, 200, SENDER, RECEIVER);
		PayActivity pay = start(PayActivity.class, cashier(id, 200, 0));
		PayTask.setNextResult("9000", "{}", "");

		click(pay, R.id.rl_pay_zfb);
		waitFor(() -> "支付成功".equals(toast()));

		// the cashier only reports the result; it stays open
		assertFalse(pay.isFinishing());
	}

	@Test
	public void wechatRow_isNotOpen() throws Exception {
		login();
		PayActivity pay = start(PayActivity.class, cashier("1", 200, 0));
		int requests = server.store().requests().size();

		click(pay, R.id.rl_pay_wx);

		assertEquals("暂未开放,请选择别的支付方式", toast());
		assertEquals(requests, server.store().requests().size());
	}
}
