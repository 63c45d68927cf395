// Stand-in for what the iFlytek MSC SpeechRecognizer and SpeechSynthesizer share: a successful init reported on the main thread, and the parameters set.
package com.iflytek.cloud;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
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

	/** Saves what the microphone stand-in heard, half a second of silence (16 kHz 16-bit mono WAV), at asr_audio_path if set. */
	public void saveAudio() {
		String path = params.get(SpeechConstant.ASR_AUDIO_PATH);
		if (path == null) {
			return;
		}
		int bytes = 16000;
		ByteBuffer wav = ByteBuffer.allocate(44 + bytes).order(ByteOrder.LITTLE_ENDIAN);
		wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + bytes).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
		wav.putInt(16).putShort((short) 1).putShort((short) 1).putInt(16000).putInt(32000).putShort((short) 2).putShort((short) 16);
		wav.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(bytes);
		File file = new File(path);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(wav.array());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
