/*
 * Toggles whether EditPswActivity's password field shows its text. Each click swaps the
 * transformation method and the eye icon according to passwordVisible, then flips that flag.
 */
package com.zaldenix.app.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.garrodor.R;

class PasswordVisibilityListener implements View.OnClickListener {
	final EditPswActivity activity;

	PasswordVisibilityListener(final EditPswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// A true flag means the text is currently shown, so the click masks it and sets the normal
		// eye icon. A false flag reveals the text and sets the pressed icon.
		if (activity.passwordVisible) {

			activity.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			activity.showPasswordButton.setBackgroundResource(R.drawable.eye_nor);
		} else {
			activity.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			activity.showPasswordButton.setBackgroundResource(R.drawable.eye_press);
		}
		activity.passwordVisible = !activity.passwordVisible;
	}
}
