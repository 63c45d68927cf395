// Stand-in for the iFlytek MSC SpeechRecognizer: no microphone or server, so a session hears nothing unless a test hands a result or error in through deliverResult / deliverError.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechRecognizer extends SpeechEngine {
	private static SpeechRecognizer recognizer;
	private static RecognizerListener listening;

	private SpeechRecognizer(InitListener listener) {
		super(listener);
	}

	public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
		recognizer = new SpeechRecognizer(listener);
		return recognizer;
	}

	/** The recognizer created last; the recognizer dialog listens through it. */
	public static SpeechRecognizer getRecognizer() {
		return recognizer;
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
			recognizer.saveAudio();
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
