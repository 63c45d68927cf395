/*
 * Shows a checkout screen for an order passed in the intent extra "pay_info". It lists the price
 * and discount for each payment method along with the account balance, then sends the chosen
 * payment to the server. The Alipay row posts to order_pay with pay_way "1" and a pay_bank code,
 * and PayOrderCallback handles the reply. The balance row posts to the same endpoint with pay_way
 * "2", and PayStatusCallback handles that reply. startPayThread runs an AlipayTask on a new
 * thread. The WeChat row only shows a toast, and the right-hand title button opens
 * BalanceManagerActivity.
 */
package com.zaldenix.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.pay.demo.H5PayDemoActivity;
import com.zaldenix.app.base.BaseActivity;
import com.zaldenix.c.bean.PayInfo;
import com.zaldenix.c.utils.AppHelper;
import com.zaldenix.ui.view.LoadingDialog;
import com.garrodor.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.DecimalFormat;

public class PayActivity extends BaseActivity implements View.OnClickListener {

	public static final String PARTNER_ID = "YOUR_PARTNER_ID";

	public static final String APP_ID = "YOUR_APP_ID";

	public static final String SELLER_EMAIL = "seller@merchant.example";

	private static final int PAY_WAY_ONLINE = 1;
	private static final int PAY_WAY_BALANCE = 2;

	@ViewInject(R.id.tv_mine)
	private TextView titleView;

	@ViewInject(R.id.iv_back)
	private ImageView backButton;

	@ViewInject(R.id.tv_balance)
	private TextView balanceView;

	@ViewInject(R.id.tv_wx)
	private TextView wxPriceView;

	@ViewInject(R.id.tv_zfb)
	private TextView alipayPriceView;

	@ViewInject(R.id.tv_total_balance)
	private TextView totalBalanceView;

	@ViewInject(R.id.tv_right)
	private TextView rightButton;

	@ViewInject(R.id.rl_pay_zfb)
	private LinearLayout alipayLayout;

	@ViewInject(R.id.rl_pay_wx)
	private LinearLayout wxLayout;

	@ViewInject(R.id.rl_pay_balance)
	private LinearLayout balanceLayout;

	/**
	 * Filled from the intent in bindPayInfo. It stays null when the "pay_info" extra is missing,
	 * and the price views then keep their layout text.
	 */
	private PayInfo payInfo;
	LoadingDialog loadingDialog;
	/**
	 * Created when the activity is constructed, with a reference to this activity.
	 */
	Handler handler = new PayResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		// Must run before bindPayInfo and setListeners, because every @ViewInject field stays null
		// until injection.
		ViewUtils.inject(this);

		bindPayInfo();
		setListeners();
		afterInit();
	}

	private void setListeners() {
		backButton.setOnClickListener(this);
		alipayLayout.setOnClickListener(this);
		wxLayout.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		balanceLayout.setOnClickListener(this);
	}

	private void afterInit() {
	}

	private void bindPayInfo() {
		rightButton.setText("充值");
		rightButton.setVisibility(View.VISIBLE);
		titleView.setText("快快哒收银台");
		payInfo = (PayInfo) getIntent().getSerializableExtra("pay_info");

		if (payInfo != null) {
			// Discounts keep one decimal place and prices always keep two. For example, a price of
			// 12.5 prints as "12.50".
			DecimalFormat discountFormat = new DecimalFormat("######0.0");
			DecimalFormat priceFormat = new DecimalFormat("######0.00");
			totalBalanceView.setText(payInfo.balance + "元");
			// Discount is a fraction, scaled by 10 into the "折" scale. For example, price 12.5
			// with discount 0.85 shows "12.50元(8.5折)".
			wxPriceView.setText(priceFormat.format(payInfo.price_list.wxpay.price) + "元("
					+ discountFormat.format(payInfo.price_list.wxpay.discount * 10.0) + "折)");
			alipayPriceView.setText(priceFormat.format(payInfo.price_list.alipay.price) + "元("
					+ discountFormat.format(payInfo.price_list.alipay.discount * 10.0) + "折)");
			balanceView.setText(priceFormat.format(payInfo.price_list.balance_payment.price) + "元("
					+ discountFormat.format(payInfo.price_list.balance_payment.discount * 10.0) + "折)");
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_pay_zfb:
			requestPay("ALIPAY_APP");
			break;
		case R.id.rl_pay_wx:
			showToast("暂未开放,请选择别的支付方式", -1);
			break;
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_right:
			startActivity(new Intent(this, BalanceManagerActivity.class));
			break;
		case R.id.rl_pay_balance:
			// The orderId argument is passed but not used; the request reads payInfo.order_id
			// directly.
			requestBalancePay(payInfo.order_id, PAY_WAY_BALANCE);
			break;
		}
	}

	/**
	 * Requests an online payment of the order from the server.
	 */
	private void requestPay(String payBank) {
		System.out.println(payBank);
		// Each request stores its dialog in loadingDialog, replacing any earlier reference.
		// Outside taps are disabled so the dialog stays up during the request.
		loadingDialog = LoadingDialog.showLoading(this, "loading...", true, null);
		loadingDialog.show();
		loadingDialog.setCanceledOnTouchOutside(false);
		RequestParams params = new RequestParams();
		// Session values come from the app config with "" as the default, so a missing value is
		// sent as an empty header rather than being left out.
		params.addHeader("Mobile", AppHelper.getConfigString(this, "Mobile", ""));
		params.addHeader("Deviceid", AppHelper.getConfigString(this, "Deviceid", ""));
		params.addHeader("Uid", AppHelper.getConfigString(this, "Uid", ""));
		params.addHeader("Skey", AppHelper.getConfigString(this, "Skey", ""));
		params.addBodyParameter("order_id", payInfo.order_id);
		// Hard-coded "1" marks online payment, the same value as PAY_WAY_ONLINE.
		params.addBodyParameter("pay_way", "1");
		params.addBodyParameter("pay_bank", payBank);
		HttpUtils http = new HttpUtils();
		// Sets a cache expiry of 0 ms for this request, so a payment POST never reuses a cached
		// response.
		http.configCurrentHttpCacheExpiry(0);

		// payBank goes to the callback along with the activity, so the reply can be matched to the
		// channel that was requested.
		http.send(HttpRequest.HttpMethod.POST, "https://userapp.freight.example/api/v1/user/order_pay", params,
				new PayOrderCallback(this, payBank));
	}

	/**
	 * Package-private, so other classes in this package can call it. Each call starts a new thread
	 * that runs an AlipayTask with the given order string, which keeps that work off the UI
	 * thread.
	 */
	final void startPayThread(String orderInfo) {

		Runnable payRunnable = new AlipayTask(this, orderInfo);

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	private void onPayResult(String result) {
	}

	/**
	 * 纯H5网页版支付演示Demo入口。
	 * 
	 * @param v
	 */
	public void h5Pay(View v) {
		// Public with a View parameter, so it can be bound as a click handler. It opens
		// H5PayDemoActivity and passes the page address in the "url" extra.
		Intent intent = new Intent(this, H5PayDemoActivity.class);
		Bundle extras = new Bundle();
		String url = "http://m.taobao.com";
		extras.putString("url", url);
		intent.putExtras(extras);
		startActivity(intent);
	}

	/**
	 * Uses the same endpoint and session headers as requestPay, but with pay_way "2" and no
	 * pay_bank. The payWay parameter is ignored.
	 */
	private void requestBalancePay(String orderId, int payWay) {
		loadingDialog = LoadingDialog.showLoading(this, "loading...", true, null);
		loadingDialog.show();
		loadingDialog.setCanceledOnTouchOutside(false);
		RequestParams params = new RequestParams();
		params.addHeader("Mobile", AppHelper.getConfigString(this, "Mobile", ""));
		params.addHeader("Deviceid", AppHelper.getConfigString(this, "Deviceid", ""));
		params.addHeader("Uid", AppHelper.getConfigString(this, "Uid", ""));
		params.addHeader("Skey", AppHelper.getConfigString(this, "Skey", ""));
		params.addBodyParameter("order_id", payInfo.order_id);
		params.addBodyParameter("pay_way", "2");
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(0);
		// Same request shape as requestPay, but the reply goes to PayStatusCallback, which
		// receives only the activity.
		http.send(HttpRequest.HttpMethod.POST, "https://userapp.freight.example/api/v1/user/order_pay", params,
				new PayStatusCallback(this));
	}
}
