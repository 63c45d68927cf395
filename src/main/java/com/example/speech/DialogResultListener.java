/*
 * Gets results and errors from IatDemo's recognizer dialog. The first result goes to handleResult,
 * guarded by the activity's shared resultReceived flag, and errors are shown as a short toast.
 */
package com.example.speech;

import android.widget.Toast;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialogListener;

class DialogResultListener implements RecognizerDialogListener {
    final IatDemo activity;

    DialogResultListener(IatDemo activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResult(RecognizerResult result, boolean isLast) {
        // isLast is not checked, so whichever result arrives first is used, even if more are still
        // to come.
        if (!activity.resultReceived) {
            activity.handleResult(result);
            activity.resultReceived = true;
        }
    }

    /**
     * 识别回调错误.
     */
    @Override
    public void onError(SpeechError error) {
        Toast.makeText(activity.getApplication(),
                error.getPlainDescription(true), Toast.LENGTH_SHORT).show();
    }
}
