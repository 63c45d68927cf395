// Stand-in for the Alipay SDK PayTask: billing is not rebuilt, so payV2 answers unpaid (resultStatus 4000) unless a test's own setNextResult call gives the next answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
	private static Map<String, String> nextResult;
	private static String lastOrderInfo;

	/**
	 * The activity is ignored here, while the SDK opens its payment screen from it.
	 */
	public PayTask(Activity activity) {
	}

	/** Blocks like the real call; answers the test's result once, otherwise "payment failed". */
	public Map<String, String> payV2(String orderInfo, boolean showLoading) {
		Map<String, String> answer;
		synchronized (PayTask.class) {
			lastOrderInfo = orderInfo;
			answer = nextResult;
			nextResult = null;
		}
		if (answer == null) {
			answer = new HashMap<String, String>();
			answer.put("resultStatus", "4000");
			answer.put("result", "");
			answer.put("memo", "支付服务不可用");
		}
		return answer;
	}

	/** Test hook: the next payV2 call answers with this status, result and memo (one call only). */
	public static synchronized void setNextResult(String resultStatus, String result, String memo) {
		nextResult = new HashMap<String, String>();
		nextResult.put("resultStatus", resultStatus);
		nextResult.put("result", result);
		nextResult.put("memo", memo);
	}

	/** Test hook: the order string the last payV2 call was given. */
	public static synchronized String lastOrderInfo() {
		return lastOrderInfo;
	}
}
