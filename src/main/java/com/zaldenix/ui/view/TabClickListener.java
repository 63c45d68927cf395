/*
 * When its tab is clicked, switches the tab strip's pager to the fixed page index this listener
 * was created with.
 */
package com.zaldenix.ui.view;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final PagerSlidingTabStrip tabStrip;

    private final int position;

    TabClickListener(PagerSlidingTabStrip tabStrip, int position) {
        this.tabStrip = tabStrip;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        tabStrip.pager.setCurrentItem(position);
    }
}
