/*
 * Logs every page selection, scroll step and scroll-state change of a view pager under the tag
 * "k", with the position or state value. It changes no state of the pager or the fragment.
 */
package com.zaldenix.app.fragment;

import android.support.v4.view.ViewPager;
import android.util.Log;

class PageChangeLogger implements ViewPager.OnPageChangeListener {

	final OrderPagerFragment fragment;

	PageChangeLogger(OrderPagerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int position) {
		Log.d("k", "onPageSelected - " + position);
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		Log.d("k", "onPageScrolled - " + position);
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		Log.d("k", "onPageScrollStateChanged - " + state);
	}
}
