/*
 * Stops the parent from intercepting a swipe-list gesture once a scroll step is more horizontal
 * than vertical.
 */
package com.zaldenix.ui.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
    final MySwipeMenuListView view;

    ScrollGestureListener(MySwipeMenuListView view) {
        this.view = view;
    }

    /**
     * 垂直移动不小于水平移动时返回true，否则禁止父控件拦截触摸事件.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        // Ties count as vertical, so distances of 5 and 5 change nothing. A distanceX of 10 with a
        // distanceY of 4 stops interception.
        if (Math.abs(distanceY) >= Math.abs(distanceX)) {
            return true;
        } else {
            view.setParentScrollAble(false);
            return false;
        }

    }
}
