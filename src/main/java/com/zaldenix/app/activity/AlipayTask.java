/*
 * Runs the Alipay SDK's blocking payV2 call off the UI thread and hands its result map to the
 * PayActivity's handler as a message, so that the activity can report the outcome.
 */
package com.zaldenix.app.activity;

import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/** '支付宝支付'线程 */
class AlipayTask implements Runnable {
	
	/** 持有外部类的实例引用 */
	final PayActivity payActivity;
	/** 传递订单Info参数 */
	private final String payInfo;
	/** 构建线程实例 */
	AlipayTask(PayActivity payActivity,String payInfo){
		this.payActivity = payActivity;
		this.payInfo = payInfo;
	}
	/** 支付宝支付线程 */
	@Override
	public void run() {
		System.out.println("merchant@shop.example--YOUR_APP_ID---YOUR_PARTNER_ID");
		// 构造PayTask 对象
		PayTask alipay = new PayTask(payActivity);
		// 调用支付接口，获取支付结果
		Map<String, String> result = alipay.payV2(payInfo, true);
		Log.i("msp", result.toString());

		// The what value 1 is the branch of PayResultHandler that casts obj to a Map<String,
		// String>, so the SDK's result map is sent as is.
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		payActivity.handler.sendMessage(msg);		
	}
		
}
