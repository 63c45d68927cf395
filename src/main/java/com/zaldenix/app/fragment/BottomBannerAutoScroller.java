/*
 * Drives a self-repeating loop on the banner pager. Each run moves to the next index unless a drag
 * is in progress, then reposts itself, so the loop keeps ticking through drags.
 */
package com.zaldenix.app.fragment;

/**
 * 轮播图自动翻页,未拖动时每3秒切换到下一页
 * 
 */
class BottomBannerAutoScroller implements Runnable {
    final HomeFragment fragment;

    BottomBannerAutoScroller(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public void run() {
        if (!fragment.bottomDragging) {
            fragment.bottomBannerPager
                    .setCurrentItem(fragment.bottomBannerPager
                            .getCurrentItem() + 1);
        }
        fragment.bottomBannerPager.postDelayed(this, 3000);
    }
}
