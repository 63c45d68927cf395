/*
 * A click handler that empties passwordEdit on the EditPswActivity it holds, whichever view was
 * clicked.
 */
package com.zaldenix.app.activity;

import android.view.View;

class ClearPasswordListener implements View.OnClickListener {
	final EditPswActivity activity;

	ClearPasswordListener(final EditPswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 清除内容
		activity.passwordEdit.setText("");
	}

}
