// Stand-in for the edu.swu swipe list's (obfuscated) menu creator: a(menu) fills the swipe menu of a row.
package edu.swu.pulltorefreshswipemenulistview.library.swipemenu.c;

public interface d {
	void a(edu.swu.pulltorefreshswipemenulistview.library.swipemenu.b.a menu);
}
