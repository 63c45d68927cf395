// Stand-in for the iFlytek MSC SpeechUtility: the speech service handle; no service or component package is reachable here.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
	private static SpeechUtility utility;

	public static synchronized SpeechUtility createUtility(Context context, String initParams) {
		utility = new SpeechUtility();
		return utility;
	}

	public static synchronized SpeechUtility getUtility() {
		return utility;
	}

	/** Address of the speech component package; none is served, so null. */
	public String getComponentUrl() {
		return null;
	}
}
