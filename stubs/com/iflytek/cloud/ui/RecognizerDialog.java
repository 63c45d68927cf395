// Stand-in for the iFlytek MSC RecognizerDialog: a plain dialog that hears nothing, listening through the last SpeechRecognizer created (its asr_audio_path); a test hands the showing dialog a result or error through deliverResult / deliverError.
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

public class RecognizerDialog extends Dialog {
	private static RecognizerDialog showing;

	private RecognizerDialogListener listener;

	public RecognizerDialog(Context context, final InitListener initListener) {
		super(context);
		setTitle("请说话");
		if (initListener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					initListener.onInit(ErrorCode.SUCCESS);
				}
			});
		}
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public void show() {
		super.show();
		showing = this;
	}

	/** Test hook: the showing dialog recognizes this text (JSON); the last piece closes it. */
	public static void deliverResult(RecognizerResult result, boolean isLast) {
		RecognizerDialog dialog = showing;
		if (dialog == null || dialog.listener == null) {
			return;
		}
		if (isLast) {
			dialog.close();
			if (SpeechRecognizer.getRecognizer() != null) {
				SpeechRecognizer.getRecognizer().saveAudio();
			}
		}
		dialog.listener.onResult(result, isLast);
	}

	/** Test hook: the showing dialog ends with this error. */
	public static void deliverError(SpeechError error) {
		RecognizerDialog dialog = showing;
		if (dialog == null || dialog.listener == null) {
			return;
		}
		dialog.close();
		dialog.listener.onError(error);
	}

	private void close() {
		showing = null;
		if (isShowing()) {
			dismiss();
		}
	}
}
