/*
 * Keeps a reference to the MyApplication that created it, for use as a speech synthesis listener.
 */
package com.zaldenix.app.global;

import com.iflytek.cloud.SynthesizerListener;

/**
 * 合成回调监听；MyApplication 只把它交给 startSpeaking，不需要处理任何回调。
 */
class SynthesizerCallback implements SynthesizerListener {
	final MyApplication application;

	SynthesizerCallback(MyApplication application) {
		this.application = application;
	}
}
