// Stand-in for the iFlytek MSC RecognizerResult: one piece of dictation result text (JSON).
package com.iflytek.cloud;

public class RecognizerResult {
	private final String resultString;

	public RecognizerResult(String resultString) {
		this.resultString = resultString;
	}

	public String getResultString() {
		return resultString;
	}
}
