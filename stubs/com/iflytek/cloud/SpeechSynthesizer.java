// Stand-in for the iFlytek MSC SpeechSynthesizer: keeps parameters; there is no audio output, so nothing is spoken.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechSynthesizer extends SpeechEngine {
	private SpeechSynthesizer(InitListener listener) {
		super(listener);
	}

	public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
		return new SpeechSynthesizer(listener);
	}

	public int startSpeaking(String text, SynthesizerListener listener) {
		return ErrorCode.SUCCESS;
	}
}
