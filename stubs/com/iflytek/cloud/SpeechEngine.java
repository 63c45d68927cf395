// Stand-in for what the iFlytek MSC SpeechRecognizer and SpeechSynthesizer share: a successful init reported on the main thread, and the parameters set.
package com.iflytek.cloud;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

abstract class SpeechEngine {
	private final Map<String, String> params = new HashMap<String, String>();

	SpeechEngine(final InitListener listener) {
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onInit(ErrorCode.SUCCESS);
				}
			});
		}
	}

	/** A null value removes the key; the key "params" with null clears all. */
	public boolean setParameter(String key, String value) {
		if (SpeechConstant.PARAMS.equals(key) && value == null) {
			params.clear();
		} else if (value == null) {
			params.remove(key);
		} else {
			params.put(key, value);
		}
		return true;
	}
}
