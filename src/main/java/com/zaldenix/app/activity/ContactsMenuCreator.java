/*
 * Builds two entries for the library's swipe menu from the activity context, the first carrying
 * the text 编辑 and the second 删除, and adds them to menu in that order.
 */
package com.zaldenix.app.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.zaldenix.c.utils.DisplayUtils;

import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.b.a;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.b.b;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.c.d;

class ContactsMenuCreator implements d {
	final ContactsActivity activity;

	ContactsMenuCreator(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(a menu) {
		b item = new b(
				activity);
		item.b(new ColorDrawable(Color.parseColor("#2b59a7")));
		// getScreenWidth(activity) / 4 uses integer division; a 1080-pixel-wide screen gives 270.
		item.g(DisplayUtils.getScreenWidth(activity)/4);
		item.a("编辑");
		item.b(18);

		//这是是字体颜色了
		item.c(Color.WHITE);
		// The 编辑 entry goes in before the 删除 one. ContactsMenuItemListener treats index 0 as 编辑
		// and 1 as 删除, so keep the two in step.
		menu.a(item);
		b deleteItem = new b(
				activity);
		// set item background
		deleteItem.b(new ColorDrawable(Color.rgb(0xF9,
				0x3F, 0x25)));
		deleteItem.g(DisplayUtils.getScreenWidth(activity)/4);
		// set item title
		deleteItem.a("删除");
		deleteItem.b(18);

		//这是是字体颜色了
		deleteItem.c(Color.WHITE);
		// add to menu
		menu.a(deleteItem);

	}
}
