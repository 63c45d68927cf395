/*
 * Turns Alipay SDK results posted as Messages into feedback on BalanceActivity. what 1 carries a
 * payment result map, sent by PayRunnable from its worker thread, what 2 carries an authorization
 * result map, and other values are ignored. The no-argument Handler constructor binds to the
 * Looper of the thread that creates it, so the toasts run there and not on the sender's thread.
 */
package com.zaldenix.app.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.pay.demo.AuthResult;
import com.alipay.sdk.pay.demo.PayResult;

import java.util.Map;

class BalancePayResultHandler extends Handler {
	final BalanceActivity activity;

	BalancePayResultHandler(BalanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1: {

				@SuppressWarnings("unchecked")
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				// getResult() is called before getResultStatus() is read; keep this order.
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();

				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
					// Only a confirmed payment (9000) closes BalanceActivity; the pending (8000)
					// and failed cases keep it open.
					activity.finish();

				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();

					} else {
						// 其他值就可以判断为支付失败
						Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();

					}
				}
				break;
			}
			case 2: {
				@SuppressWarnings("unchecked")
				AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
				String resultStatus = authResult.getResultStatus();

				// 判断resultStatus 为“9000”且result_code
				// 为“200”则代表授权成功
				if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
					Toast.makeText(activity,
							"授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
							.show();
				} else {
					// 其他状态值则为授权失败
					Toast.makeText(activity,
							"授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

				}
				break;
			}
			default:
				break;
		}
	}
}
