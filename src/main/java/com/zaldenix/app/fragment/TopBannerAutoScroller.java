/*
 * Advances the home banner pager one page unless the user is dragging it, then reposts itself 3000
 * ms later, so once started it keeps looping every three seconds.
 */
package com.zaldenix.app.fragment;

class TopBannerAutoScroller implements Runnable {
	final HomeFragment fragment;

	TopBannerAutoScroller(HomeFragment homeFragment) {
		this.fragment = homeFragment;
	}

	@Override
	public void run() {
		if (!this.fragment.topDragging) {
			this.fragment.bannerPager.setCurrentItem(1 + this.fragment.bannerPager.getCurrentItem());
		}
		this.fragment.bannerPager.postDelayed(this, 3000L);
	}
}
