// Stand-in for the edu.swu swipe list's (obfuscated) swipe menu: a(item) adds a button; the baoyz SwipeMenu stand-in under another name.
package edu.swu.pulltorefreshswipemenulistview.library.swipemenu.b;

import com.baoyz.swipemenulistview.SwipeMenu;

public class a extends SwipeMenu {

	public void a(b item) {
		addMenuItem(item);
	}
}
