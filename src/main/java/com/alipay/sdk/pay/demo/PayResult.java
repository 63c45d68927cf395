/*
 * Copies the resultStatus and result entries out of the raw result map and ignores any other key;
 * both fields stay null when the map is null or lacks them.
 */
package com.alipay.sdk.pay.demo;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝同步返回的支付结果：结果码和结果信息
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(Map<String, String> rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String key : rawResult.keySet()) {
			if (TextUtils.equals(key, "resultStatus")) {
				resultStatus = rawResult.get(key);
			} else if (TextUtils.equals(key, "result")) {
				result = rawResult.get(key);
			}
		}
	}

	/** 结果码：9000 成功，8000 处理中，其他为失败 */
	public String getResultStatus() {
		return resultStatus;
	}

	/** 同步返回需要验证的信息 */
	public String getResult() {
		return result;
	}
}
