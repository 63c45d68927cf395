// Stand-in for the iFlytek MSC SpeechRecognizer: no microphone or server, so a session hears nothing unless a test hands a result or error in through deliverResult / deliverError.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
	private static RecognizerListener listening;

	private final Map<String, String> params = new HashMap<String, String>();

	private SpeechRecognizer() {
	}

	public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onInit(ErrorCode.SUCCESS);
				}
			});
		}
		return new SpeechRecognizer();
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

	public int startListening(RecognizerListener listener) {
		listening = listener;
		listener.onBeginOfSpeech();
		return ErrorCode.SUCCESS;
	}

	/** Test hook: the listening session recognizes this text (JSON); the last piece ends the session. */
	public static void deliverResult(RecognizerResult result, boolean isLast) {
		RecognizerListener listener = listening;
		if (listener == null) {
			return;
		}
		if (isLast) {
			listening = null;
			listener.onEndOfSpeech();
		}
		listener.onResult(result, isLast);
	}

	/** Test hook: the listening session ends with this error. */
	public static void deliverError(SpeechError error) {
		RecognizerListener listener = listening;
		listening = null;
		if (listener != null) {
			listener.onError(error);
		}
	}
}
