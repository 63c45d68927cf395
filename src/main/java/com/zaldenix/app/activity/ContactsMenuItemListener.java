/*
 * Acts on a swipe-menu choice for a contacts row. Index 0 opens EditContactsActivity prefilled
 * with that row's fields, index 1 asks the activity to delete the row's address by id, and any
 * other index does nothing.
 */
package com.zaldenix.app.activity;

import android.content.Intent;

class ContactsMenuItemListener implements edu.swu.pulltorefreshswipemenulistview.library.swipemenu.c.a {
	final ContactsActivity activity;

	ContactsMenuItemListener(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int position, edu.swu.pulltorefreshswipemenulistview.library.swipemenu.b.a menu, int index) {
		switch (index) {
		case 0:// 编辑
			Intent intent = new Intent(activity, EditContactsActivity.class);
			System.out.println((activity.contactsInfo.data.size()+"")+"    "+"position=="+position);
			// Rows here are read at position itself, not position - 1, and from contactsInfo.data,
			// while the delete case reads addressList.
			intent.putExtra("address",activity.contactsInfo.data.get(position).address);
			intent.putExtra("mobile",activity.contactsInfo.data.get(position).mobile);
			intent.putExtra("city",activity.contactsInfo.data.get(position).city);
			intent.putExtra("name",activity.contactsInfo.data.get(position).name);
			intent.putExtra("position",activity.contactsInfo.data.get(position).position);
			intent.putExtra("id",activity.contactsInfo.data.get(position).id);
			activity.startActivity(intent);
			break;
		case 1:// 删除
			activity.deleteAddress(activity.addressList.get(position).id);
			break;
		}

	}
}
