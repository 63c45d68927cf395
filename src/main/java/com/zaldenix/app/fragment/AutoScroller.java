package com.zaldenix.app.fragment;

class AutoScroller implements Runnable {
	final HomeFragment fragment;

	AutoScroller(HomeFragment homeFragment) {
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
