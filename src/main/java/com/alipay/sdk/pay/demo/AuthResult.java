/*
 * Builds an authorization result from the raw result map. PayResult supplies resultStatus and the
 * result string, which is split on & into name=value pairs. Only result_code and auth_code are
 * kept, and removeBrackets optionally trims one pair of enclosing quotes or braces from each
 * value.
 */
package com.alipay.sdk.pay.demo;

import java.util.Map;

/**
 * 支付宝授权结果
 */
public class AuthResult {
	private String resultStatus;
	private String resultCode;
	private String authCode;

	/**
	 * @param removeBrackets 去掉取值两端的引号或花括号
	 */
	public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
		PayResult raw = new PayResult(rawResult);
		resultStatus = raw.getResultStatus();
		String result = raw.getResult();
		// result 形如 success=true&auth_code=xxx&result_code=200&...
		if (result != null) {
			for (String pair : result.split("&")) {
				int eq = pair.indexOf('=');
				// A piece with no = is skipped, and only the first = splits, so a value may itself
				// contain =.
				if (eq < 0) {
					continue;
				}
				String name = pair.substring(0, eq);
				String value = pair.substring(eq + 1);
				if (removeBrackets) {
					value = removeBrackets(value);
				}
				if (name.equals("result_code")) {
					resultCode = value;
				} else if (name.equals("auth_code")) {
					authCode = value;
				}
			}
		}
	}

	/**
	 * One layer is removed only when both ends match and the length is at least 2, so a lone quote
	 * stays as it is.
	 */
	private static String removeBrackets(String value) {
		if (value.length() >= 2 && (value.startsWith("\"") && value.endsWith("\"")
				|| value.startsWith("{") && value.endsWith("}"))) {
			return value.substring(1, value.length() - 1);
		}
		return value;
	}

	/** 9000 为成功 */
	public String getResultStatus() {
		return resultStatus;
	}

	/** 200 为授权成功 */
	public String getResultCode() {
		return resultCode;
	}

	public String getAuthCode() {
		return authCode;
	}
}
