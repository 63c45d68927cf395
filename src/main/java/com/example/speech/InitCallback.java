/*
 * Reports initialization failure for the recognizer and the dialog, which IatDemo builds with the
 * same instance. Any code other than SUCCESS shows a short toast, and success shows nothing.
 */
package com.example.speech;

import android.widget.Toast;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;

class InitCallback implements InitListener {
    final IatDemo activity;
    InitCallback(IatDemo activity) {
        this.activity = activity;
    }
    @Override
    public void onInit(int code) {
        if (code != ErrorCode.SUCCESS) {
            Toast.makeText(activity, "初始化失败，错误码", Toast.LENGTH_SHORT).show();
        }
    }
}
