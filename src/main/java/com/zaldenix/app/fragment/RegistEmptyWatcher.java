/*
 * Attaching this watcher to a field has no effect. All three TextWatcher callbacks are empty, and
 * the stored RegistFragment is never read.
 */
package com.zaldenix.app.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入框内容变化监听器,不做任何处理.
 * 
 */
class RegistEmptyWatcher implements TextWatcher {

    final RegistFragment fragment;

    RegistEmptyWatcher(RegistFragment registFragment) {
        fragment = registFragment;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

}
