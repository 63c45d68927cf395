/*
 * Ends the refresh state of MineFragment's timeline list, reaching the fragment through the
 * LoadTask it was built with.
 */
package com.zaldenix.app.fragment;

class MineInnerRefreshRunnable implements Runnable {
    final MineFragment.LoadTask task;

    MineInnerRefreshRunnable(MineFragment.LoadTask loadTask) {
        task = loadTask;
    }

    @Override
    public void run() {
        task.fragment.timelineListView.onRefreshComplete();
    }
}
