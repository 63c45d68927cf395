/*
 * Recharge screen that reads a whole-number amount, checks it against fixed limits and requests an
 * Alipay recharge from the API, while the WeChat option only shows a notice. A loading dialog is
 * shown while the request runs, and RechargeCallback is given this activity to handle the reply.
 * startPayment and mHandler are package-private, so RechargeCallback and PayRunnable can reach
 * them, since both receive this activity.
 */
package com.zaldenix.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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

public class BalanceActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.tv_mine)
	private TextView tv_title;
	@ViewInject(R.id.iv_back)
	private ImageView iv_back;
	@ViewInject(R.id.tv_balance)
	private TextView tv_balance;
	@ViewInject(R.id.tv_wx)
	private TextView tv_wx;
	@ViewInject(R.id.tv_zfb)
	private TextView tv_zfb;
	@ViewInject(R.id.tv_total_balance)
	private TextView tv_total_balance;
	@ViewInject(R.id.rl_pay_zfb)
	private LinearLayout rl_pay_zfb;
	@ViewInject(R.id.rl_pay_wx)
	private LinearLayout rl_pay_wx;
	@ViewInject(R.id.edt_balance)
	private EditText edt_balance;
	private static final int TYPE_ALIPAY = 1;
	private static final int TYPE_WECHAT = 2;
	public static final String EMPTY = "";
	private PayInfo payInfo;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balance);
		ViewUtils.inject(this);
		initTitle();
		initListener();
		initViews();

	}

    /**
     * Created as a field initializer, so it exists from construction, before onCreate runs.
     */
    Handler mHandler = new BalancePayResultHandler(this);

	private void initListener() {
		iv_back.setOnClickListener(this);
		rl_pay_zfb.setOnClickListener(this);
		rl_pay_wx.setOnClickListener(this);
	}

	private void initViews() {
	}

	private void initTitle() {
		tv_title.setText("充值");

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			this.finish();
			break;
		case R.id.rl_pay_zfb:
			int aliPrice = 0;
			if(TextUtils.isEmpty(edt_balance.getText().toString())){
				showToast("请输入充值金额", -1);
				return;
			}else{
				aliPrice = Integer.parseInt(edt_balance.getText().toString());
			}

			// Accepted amounts are whole numbers from 1000 to 50000 inclusive: 999 and 50001 are
			// rejected with a toast, while 1000 and 50000 go through.
			if(aliPrice < 1000 || TextUtils.isEmpty(edt_balance.getText().toString())){
				showToast("最低充值1000元", -1);
				return;
			}
            if(aliPrice > 50000){
                showToast("充值金额不能超过5万", -1);
                return;
            }
			// The checked amount goes on as an int, with ALIPAY_APP as the pay bank.
			requestRecharge("ALIPAY_APP", aliPrice);
			break;
		case R.id.rl_pay_wx:
			showToast("暂未开放,请选择别的支付方式", -1);
			break;

		default:
			break;
		}

	}

	/**
	 * Kept as a field rather than a local, so it stays reachable after requestRecharge returns.
	 */
	LoadingDialog loadingDialog;

	private void requestRecharge(String payBank,int price) {

		loadingDialog = LoadingDialog
				.showLoading(BalanceActivity.this, "loading...", true, null);
		loadingDialog.show();
		// Touches outside the dialog do not close it, so it stays up until code closes it.
		loadingDialog.setCanceledOnTouchOutside(false);
		RequestParams requestParams = new RequestParams();
		requestParams
				.addHeader("Mobile", AppHelper.getConfigString(this, "Mobile", ""));
		requestParams.addHeader("Deviceid",
				AppHelper.getConfigString(this, "Deviceid", ""));
		requestParams.addHeader("Uid", AppHelper.getConfigString(this, "Uid", ""));
		requestParams.addHeader("Skey", AppHelper.getConfigString(this, "Skey", ""));
		// Both values travel as query parameters of the GET; price+"" turns the int into its
		// decimal text, e.g. 1500 becomes "1500".
		requestParams.addQueryStringParameter("pay_bank", payBank);
		requestParams.addQueryStringParameter("price",price+"");
		HttpUtils httpUtils = new HttpUtils();
		// 不缓存请求结果
		httpUtils.configCurrentHttpCacheExpiry(0L);
		httpUtils.send(HttpRequest.HttpMethod.GET, "https://userapp.example/api/v1/user/recharge", requestParams,
				new RechargeCallback(BalanceActivity.this));

	}
	/**
	 * 在子线程中发起支付
	 */
	void startPayment(String orderInfo) {

		// Each call starts a new thread; nothing here keeps or joins it.
		PayRunnable payRunnable = new PayRunnable(this, orderInfo);
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * Public and taking a single View, so a layout can bind it as an onClick handler; it opens
	 * H5PayDemoActivity with a fixed page address in the url extra.
	 */
	public void h5Pay(View v) {
		Intent intent = new Intent(this, H5PayDemoActivity.class);
		Bundle extras = new Bundle();
		String url = "http://m.taobao.com";
		extras.putString("url", url);
		intent.putExtras(extras);
		startActivity(intent);
	}
}
