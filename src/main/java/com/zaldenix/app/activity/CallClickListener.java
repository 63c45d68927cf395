/*
 * Opens a call dialog for a contact row. The clicked view's tag must hold the row index as an
 * Integer, and that index picks the mobile number from contactsInfo.data directly, with no
 * minus-one shift.
 */
package com.zaldenix.app.activity;

import android.view.View;

import com.zaldenix.ui.view.PhoneCallDialog;
import com.garrodor.R;

class CallClickListener implements View.OnClickListener {
	final ContactsActivity.ContactsAdapter holder;

	CallClickListener(ContactsActivity.ContactsAdapter holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		PhoneCallDialog dialog = new PhoneCallDialog(
				holder.activity, R.style.customExitDailogStyle,
				R.layout.tel_dialog, holder.activity.contactsInfo.data.get(position).mobile);
		dialog.show();
	}
}
