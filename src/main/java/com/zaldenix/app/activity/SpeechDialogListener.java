/*
 * Receives results from the speech recognition dialog on the order screen and fills the message
 * box with the recognised text. Each result is parsed to text and stored in the activity's
 * iatResults map under the "sn" field of its JSON. The message text is then rebuilt by joining
 * every stored value in the map's key iteration order. Errors are shown as a short toast.
 */
package com.zaldenix.app.activity;

import android.view.View;
import android.widget.Toast;

import com.example.speech.SpeechResultParser;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

class SpeechDialogListener implements RecognizerDialogListener {
    final EditOrderActivity activity;

    SpeechDialogListener(EditOrderActivity activity) {
        this.activity = activity;
    }

    public void onError(SpeechError speecherror) {
        Toast.makeText(activity.getApplication(), speecherror.getPlainDescription(true),
                Toast.LENGTH_SHORT).show();
    }

    public void onResult(RecognizerResult recognizerresult, boolean flag) {
        System.out.println((new StringBuilder(
                String.valueOf(recognizerresult.getResultString()))).append(
                "----------------------").toString());
        String text = SpeechResultParser.parseResult(recognizerresult.getResultString());
        String sn = null;
        try {
            // If the result string is not valid JSON, the stack trace is printed and sn stays
            // null.
            sn = (new JSONObject(recognizerresult.getResultString())).optString("sn");
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
        // Keying by sn means that a result arriving again with the same sn replaces its earlier
        // text.
        activity.iatResults.put(sn, text);
        StringBuffer stringbuffer = new StringBuffer();
        String key;
        // The loop body reads the next key and the loop header then appends that key's value, so
        // the text follows the map's iteration order.
        for (Iterator iterator = activity.iatResults.keySet()
                .iterator(); iterator.hasNext(); stringbuffer.append(activity.iatResults
                .get(key)))
            key = (String) iterator.next();
        activity.messageEdit.setText(stringbuffer.toString());
        // The sound layout is made visible after the message text has been set.
        activity.soundLayout.setVisibility(View.VISIBLE);
    }
}
