/*
 * Sends a tapped address back to the activity that asked for one. This happens only when the
 * launching intent carries "SelectAddressActivity" equal to "2222": the tapped row's fields go
 * into a result intent, ContactsActivity closes with result code 2223, and in every other case a
 * tap does nothing here.
 */
package com.zaldenix.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class AddressItemClickListener implements AdapterView.OnItemClickListener {
	final ContactsActivity activity;

	AddressItemClickListener(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if ("2222".equals(activity.getIntent().getStringExtra("SelectAddressActivity"))) {
			System.out.println(position + "<<<<<<<<<<<<<<<<<");
			Intent intent = new Intent();
			// Each extra reads entry position - 1 of contactsInfo.data, so a tap reported at
			// position 3 returns index 2.
			intent.putExtra("address", activity.contactsInfo.data.get(position - 1).address);
			intent.putExtra("mobile", activity.contactsInfo.data.get(position - 1).mobile);
			intent.putExtra("city", activity.contactsInfo.data.get(position - 1).city);
			intent.putExtra("name", activity.contactsInfo.data.get(position - 1).name);
			intent.putExtra("position", activity.contactsInfo.data.get(position - 1).position);
			activity.setResult(2223, intent);
			activity.finish();
		}
	}
}
