// Stand-in for the edu.swu swipe list's (obfuscated) swipe menu item: b(Drawable) background, g width, a title, b(int) title size, c title colour.
package edu.swu.pulltorefreshswipemenulistview.library.swipemenu.b;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class b {
	public Drawable background;
	public int width;
	public String title;
	public int titleSize = 15;
	public int titleColor = Color.BLACK;

	public b(Context context) {
	}

	public void b(Drawable background) {
		this.background = background;
	}

	public void g(int width) {
		this.width = width;
	}

	public void a(String title) {
		this.title = title;
	}

	public void b(int titleSize) {
		this.titleSize = titleSize;
	}

	public void c(int titleColor) {
		this.titleColor = titleColor;
	}
}
