/*
 * Turns messages posted to PayActivity's handler into toasts. A message with what = 1 carries the
 * payment result map that AlipayTask sends, judged by its resultStatus alone. A message with what
 * = 2 carries an authorization result map, judged by both resultStatus and resultCode. Any other
 * what value is ignored.
 */
package com.zaldenix.app.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.pay.demo.AuthResult;
import com.alipay.sdk.pay.demo.PayResult;

import java.util.Map;

class PayResultHandler extends Handler {
	
	final PayActivity payActivity;
	
	PayResultHandler(PayActivity payActivity){
		this.payActivity = payActivity;
	}
	
	@SuppressWarnings("unused")
	@Override
	public void handleMessage(Message msg) {
		System.out.println(msg.toString()+"!!!!!!!!!!!!!!!");
		switch (msg.what) {
		case 1: {
			System.out.println(msg.toString()+"[[[[[[[[[[[[[[[");
			//支付宝支付
			@SuppressWarnings("unchecked")
			PayResult payResult = new PayResult((Map<String, String>) msg.obj);
			String resultInfo = payResult.getResult();// 同步返回需要验证的信息
			String resultStatus = payResult.getResultStatus();
			System.out.println(resultInfo+"----------"+resultStatus);
			// 判断resultStatus 为9000则代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {//支付成功
				payActivity.showToast("支付成功",-1);
			} else if (TextUtils.equals(resultStatus, "8000")) {//支付结果确认中
				payActivity.showToast("支付结果确认中",-1);
			} else {//支付失败
				payActivity.showToast("支付失败",-1);
			}
			break;
		}
		case 2: {
			@SuppressWarnings("unchecked")
			AuthResult authResult 
				= new AuthResult((Map<String, String>) msg.obj, true);
			// 判断resultStatus 为“9000”且result_code
			// 为“200”则代表授权成功
			if (TextUtils.equals(authResult.getResultStatus(), "9000")
					&& TextUtils.equals(authResult.getResultCode(), "200")) {
				Toast.makeText(payActivity,
						"授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
			} else {
				// 其他状态值则为授权失败
				Toast.makeText(payActivity,
						"授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

			}
			break;
		}
		default:
			break;
		}
	}
}
