package com.zaldenix.app.fragment;

/**
 * Run from inside LoadTask; it reaches the list through the task's fragment.
 */
class MineInnerRefreshRunnable implements Runnable {
    final MineFragment.LoadTask holder;

    MineInnerRefreshRunnable(MineFragment.LoadTask loadTask) {
        holder = loadTask;
    }

    @Override
    public void run() {
        holder.fragment.timelineListView.onRefreshComplete();
    }
}
