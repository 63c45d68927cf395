/*
 * One-shot layout listener that scrolls a PagerSlidingTabStrip to the pager's current tab once the
 * strip has been laid out.
 */
package com.zaldenix.ui.view;

import android.annotation.SuppressLint;
import android.view.ViewTreeObserver;

class ScrollToCurrentTabListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PagerSlidingTabStrip tabStrip;

    ScrollToCurrentTabListener(PagerSlidingTabStrip tabStrip) {
        this.tabStrip = tabStrip;
    }

    @SuppressLint("NewApi")
    @Override
    public void onGlobalLayout() {
        // Removing itself first means it runs for a single layout pass only.
        tabStrip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        tabStrip.currentPosition = tabStrip.pager.getCurrentItem();
        tabStrip.scrollToChild(tabStrip.currentPosition, 0);
    }
}
