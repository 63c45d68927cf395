/*
 * After each edit of the phone field, shows the clear button only while there is text. It also
 * colours the send-code button black for a number FormValidator accepts as a mobile number, and
 * light grey otherwise.
 */
package com.zaldenix.app.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zaldenix.c.utils.FormValidator;

class PhoneTextWatcher implements TextWatcher {
	final EditPswActivity activity;

	PhoneTextWatcher(final EditPswActivity activity) {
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
		String editable = s.toString();
		// An empty field uses GONE rather than INVISIBLE, so the clear button also gives up its
		// layout space.
		if (editable.length() > 0) {
			activity.clearPhoneButton.setVisibility(View.VISIBLE);
		} else {
			activity.clearPhoneButton.setVisibility(View.GONE);
		}
		// 输入有效时高亮发送验证码按钮
		if (FormValidator.isMobileNumber(activity.phoneEdit.getText().toString()))
			activity.getCodeButton.setTextColor(Color.BLACK);
		else
			activity.getCodeButton.setTextColor(Color.parseColor("#eeeeee"));
	}

}
