/*
 * Watches the password field and, after each edit, shows the activity's clear button when the text
 * is not empty and hides it otherwise; the other two callbacks do nothing.
 */
package com.zaldenix.app.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the password clear button only while the password field has text.
 */
class PasswordInputWatcher implements TextWatcher {
	final EditPswActivity activity;

	PasswordInputWatcher(final EditPswActivity activity) {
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
		if (s.length() > 0) {
			activity.clearPasswordButton.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE also frees the button's space in the layout.
			activity.clearPasswordButton.setVisibility(View.GONE);
		}
	}

}
