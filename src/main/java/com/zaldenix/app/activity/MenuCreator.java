/*
 * Builds the swipe menu for a row of the order screen's list, with one item that has a red-orange
 * background and a white, size-18 title.
 */
package com.zaldenix.app.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.zaldenix.c.utils.DisplayUtils;

class MenuCreator implements com.baoyz.swipemenulistview.SwipeMenuCreator {
    final EditOrderActivity activity;

    MenuCreator(EditOrderActivity activity) {
        this.activity = activity;
    }

    public void create(com.baoyz.swipemenulistview.SwipeMenu swipemenu) {
        com.baoyz.swipemenulistview.SwipeMenuItem swipemenuitem = new com.baoyz.swipemenulistview.SwipeMenuItem(
                activity);
        swipemenuitem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
        // The item is a third of the screen wide, so a screen width of 1080 gives 360.
        swipemenuitem.setWidth(DisplayUtils.getScreenWidth(activity) / 3);
        swipemenuitem.setTitle("\u5220\u9664");
        swipemenuitem.setTitleSize(18);
        swipemenuitem.setTitleColor(Color.WHITE);
        swipemenu.addMenuItem(swipemenuitem);
    }
}
