/*
 * Starts a booking from a contacts row. The view tag's Integer index picks the addressList entry,
 * which goes to EditOrderActivity as "addressInfo" with is_booking set to 1.
 */
package com.zaldenix.app.activity;

import android.content.Intent;
import android.view.View;

class OrderClickListener implements View.OnClickListener {
	final ContactsActivity.ContactsAdapter holder;

	OrderClickListener(ContactsActivity.ContactsAdapter holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		Intent intent = new Intent(holder.activity, EditOrderActivity.class);
		intent.putExtra("is_booking", 1);
		intent.putExtra("addressInfo",
				holder.activity.addressList.get(position));

		holder.activity.startActivity(intent);
	}
}
