// Stand-in for the edu.swu swipe list's (obfuscated) swipe menu: a(item) adds a button.
package edu.swu.pulltorefreshswipemenulistview.library.swipemenu.b;

import java.util.ArrayList;
import java.util.List;

public class a {
	public final List<b> items = new ArrayList<b>();

	public void a(b item) {
		items.add(item);
	}
}
