// Stand-in for the iFlytek MSC SpeechRecognizer: no microphone or server, so a session without the dialog hears nothing; the recognizer dialog saves its recording through it.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechRecognizer extends SpeechEngine {
	private static SpeechRecognizer recognizer;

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
		listener.onBeginOfSpeech();
		return ErrorCode.SUCCESS;
	}

	public void cancel() {
	}

	public boolean destroy() {
		return true;
	}
}
