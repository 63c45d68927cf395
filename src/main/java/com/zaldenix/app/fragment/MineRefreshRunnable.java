/*
 * Runnable that ends the refresh state of MineFragment's timeline list whenever it runs.
 */
package com.zaldenix.app.fragment;

class MineRefreshRunnable implements Runnable {
    final MineFragment fragment;

    MineRefreshRunnable(MineFragment mineFragment) {
        fragment = mineFragment;
    }

    @Override
    public void run() {
        fragment.timelineListView.onRefreshComplete();
    }
}
