package com.zaldenix.app.activity;

import android.view.View;

/**
 * On click, this empties the phone field of the given EditPswActivity.
 */
class ClearPhoneListener implements View.OnClickListener {
	final EditPswActivity activity;

	ClearPhoneListener(final EditPswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Clears phoneEdit, the mobile field, not passwordEdit.
		activity.phoneEdit.setText("");
	}

}
