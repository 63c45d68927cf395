/*
 * Recolors RegistFragment's get-code button after each edit: white when FormValidator accepts the
 * phone text as a mobile number, #eeeeee otherwise. Only afterTextChanged acts.
 */
package com.zaldenix.app.fragment;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.zaldenix.c.utils.FormValidator;

/**
 * 输入框内容改变监听器
 * 
 */
class RegistPhoneWatcher implements TextWatcher {
    final RegistFragment fragment;

    RegistPhoneWatcher(RegistFragment registFragment) {
        fragment = registFragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 手机号有效时高亮发送验证码按钮
        if (FormValidator
                .isValidMobile(fragment.phoneEdit.getText().toString())) {
            fragment.getCodeButton.setTextColor(Color.WHITE);
        } else {
            fragment.getCodeButton.setTextColor(Color.parseColor("#eeeeee"));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
