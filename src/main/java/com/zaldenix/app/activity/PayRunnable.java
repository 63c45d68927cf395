package com.zaldenix.app.activity;

import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * payV2 blocks, so this must run off the main thread; the result goes back through mHandler.
 */
class PayRunnable implements Runnable {
	final BalanceActivity activity;
	private final String orderInfo;

	PayRunnable(BalanceActivity activity, String orderInfo) {
		this.activity = activity;
		this.orderInfo = orderInfo;
	}

	@Override
	public void run() {
		//构造PayTask 对象
		PayTask alipay = new PayTask(activity);
		//调用支付接口，获取支付结果
		Map<String, String> result = alipay.payV2(orderInfo, true);
		Log.i("msp", result.toString());

		Message msg = new Message();
		// what = 1 is the payment branch in BalancePayResultHandler.
		msg.what = 1;
		msg.obj = result;
		activity.mHandler.sendMessage(msg);
	}
}
