// Stand-in for the edu.swu swipe list's (obfuscated) swipe menu item: b(Drawable) background, g width, a title, b(int) title size, c title colour; the baoyz SwipeMenuItem stand-in under other names.
package edu.swu.pulltorefreshswipemenulistview.library.swipemenu.b;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.baoyz.swipemenulistview.SwipeMenuItem;

public class b extends SwipeMenuItem {

	public b(Context context) {
		super(context);
	}

	public void b(Drawable background) {
		setBackground(background);
	}

	public void g(int width) {
		setWidth(width);
	}

	public void a(String title) {
		setTitle(title);
	}

	public void b(int titleSize) {
		setTitleSize(titleSize);
	}

	public void c(int titleColor) {
		setTitleColor(titleColor);
	}
}
