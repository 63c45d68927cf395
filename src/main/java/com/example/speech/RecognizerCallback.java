/*
 * Listener for recognition without the dialog, passed to startListening by IatDemo's onClick. It
 * shows toasts at the start and end of speech, on errors and on each volume change. It hands only
 * the first result to IatDemo.handleResult, using the same resultReceived guard as
 * DialogResultListener.
 */
package com.example.speech;

import android.os.Bundle;
import android.widget.Toast;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

class RecognizerCallback implements RecognizerListener {
    final IatDemo activity;
    RecognizerCallback(IatDemo activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginOfSpeech() {
        // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
        Toast.makeText(activity.getApplicationContext(), "开始说话",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SpeechError error) {
        Toast.makeText(activity.getApplicationContext(),
                error.getPlainDescription(true), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onEndOfSpeech() {
        // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
        Toast.makeText(activity.getApplicationContext(), "结束说话",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResult(RecognizerResult results, boolean isLast) {
        // As with the dialog, only the first result is handed to handleResult, which opens the
        // search screen and finishes the activity.
        System.out.println(results.getResultString() + "+++++++++++++++++");
        if (!activity.resultReceived) {
            activity.handleResult(results);
            activity.resultReceived = true;
        }
    }

    @Override
    public void onVolumeChanged(int volume, byte[] data) {
        // This runs on every volume callback during recording, so a new toast is queued each time.
        Toast.makeText(activity.getApplicationContext(),
                "当前正在说话，音量大小：" + volume, Toast.LENGTH_SHORT).show();
        // data.length is the size in bytes of the audio buffer delivered with this callback.
        System.out.println("返回音频数据：" + data.length);
    }

    @Override
    public void onEvent(int eventType, int extra1, int extra2, Bundle obj) {
    }
}
