/*
 * Sizes OrderFragment's tab indicator from waybillLayout's measured width. It must run after
 * layout, since getWidth is 0 before then.
 */
package com.zaldenix.app.fragment;

import android.widget.RelativeLayout;

class OrderLayoutRunnable implements Runnable {
    final OrderFragment fragment;

    OrderLayoutRunnable(OrderFragment orderFragment) {
        fragment = orderFragment;
    }

    @Override
    public void run() {
        // 计算指示器宽度
        fragment.indicatorWidth = fragment.waybillLayout.getWidth() / 4;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment.indicator
                .getLayoutParams();
        params.width = fragment.indicatorWidth;
        // Example: a 400 px layout gives width 100 and a left margin of 50.
        params.leftMargin = fragment.indicatorWidth / 2;
        fragment.indicator.setLayoutParams(params);
    }
}
