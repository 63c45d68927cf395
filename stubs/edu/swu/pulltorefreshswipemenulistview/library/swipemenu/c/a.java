// Stand-in for the edu.swu swipe list's (obfuscated) menu item click listener: a(position, menu, index).
package edu.swu.pulltorefreshswipemenulistview.library.swipemenu.c;

public interface a {
	void a(int position, edu.swu.pulltorefreshswipemenulistview.library.swipemenu.b.a menu, int index);
}
