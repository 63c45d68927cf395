// Stand-in for the edu.swu pull-to-refresh swipe list's (obfuscated) list listener: b() = refresh, c() = load more.
package edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.a;

public interface a {
	void b();

	void c();
}
