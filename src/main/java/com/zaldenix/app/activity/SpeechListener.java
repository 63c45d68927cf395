/*
 * Listens to a speech recognition session on the order screen and reports its progress through
 * short toasts: start of speech, end of speech, errors through their plain description, and each
 * volume change with its level. Results are only printed to standard output and are not applied to
 * the screen. Other events are ignored.
 */
package com.zaldenix.app.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

class SpeechListener implements RecognizerListener {
    final EditOrderActivity activity;

    SpeechListener(EditOrderActivity activity) {
        this.activity = activity;
    }

    public void onBeginOfSpeech() {
        Toast.makeText(activity.getApplicationContext(), "\u5f00\u59cb\u8bf4\u8bdd",
                Toast.LENGTH_SHORT).show();
    }

    public void onEndOfSpeech() {
        Toast.makeText(activity.getApplicationContext(), "\u7ed3\u675f\u8bf4\u8bdd",
                Toast.LENGTH_SHORT).show();
    }

    public void onError(SpeechError speecherror) {
        Toast.makeText(activity.getApplicationContext(),
                speecherror.getPlainDescription(true), Toast.LENGTH_SHORT).show();
    }

    /**
     * Extra SDK events are ignored.
     */
    public void onEvent(int i, int j, int k, Bundle bundle) {
    }

    /**
     * The result string is logged with a marker suffix, and the last-result flag is not read.
     */
    public void onResult(RecognizerResult recognizerresult, boolean flag) {
        System.out.println((new StringBuilder(
                String.valueOf(recognizerresult.getResultString())))
                .append("+++++++++++++++++").toString());
    }

    /**
     * Each call makes a new toast with the volume and then prints the length of the audio buffer.
     */
    public void onVolumeChanged(int volume, byte data[]) {
        Toast.makeText(activity.getApplicationContext(), (new StringBuilder(
                "\u5f53\u524d\u6b63\u5728\u8bf4\u8bdd\uff0c\u97f3\u91cf\u5927\u5c0f\uff1a"))
                .append(volume).toString(), Toast.LENGTH_SHORT).show();
        // data is dereferenced, so a null buffer would throw here.
        System.out.println((new StringBuilder("\u8fd4\u56de\u97f3\u9891\u6570\u636e\uff1a"))
                .append(data.length).toString());
    }
}
