/*
 * Reacts to speech SDK initialisation on the order screen: any non-zero code counts as failure and
 * shows a short toast, and zero does nothing.
 */
package com.zaldenix.app.activity;

import android.widget.Toast;

import com.iflytek.cloud.InitListener;

class InitCallback implements InitListener {
    final EditOrderActivity activity;

    InitCallback(EditOrderActivity activity) {
        this.activity = activity;
    }

    public void onInit(int code) {
        if (code != 0)
            Toast.makeText(activity.getApplicationContext(), "\u521d\u59cb\u5316\u5931\u8d25\uff0c\u9519\u8bef\u7801", Toast.LENGTH_SHORT).show();
    }
}
