package com.zaldenix.app.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zaldenix.c.utils.FormValidator;

class PasswordTextWatcher implements TextWatcher {
	final EditPswActivity activity;

	PasswordTextWatcher(final EditPswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The clear button is shown only while this field has text.
		String editable = s.toString();
		if (editable.length() > 0) {
			activity.clearButton.setVisibility(View.VISIBLE);
		} else {
			activity.clearButton.setVisibility(View.GONE);
		}
		// 输入有效时高亮发送验证码按钮
		if (FormValidator.isMobileNumber(activity.newPasswordEdit.getText().toString()))
			activity.sendCodeButton.setTextColor(Color.BLACK);
		else
			activity.sendCodeButton.setTextColor(Color.parseColor("#eeeeee"));
	}

}
