/*
 * Ends the refresh state of WayBillFragment's waybill list. It touches no data and no adapter.
 */
package com.zaldenix.app.fragment;

/**
 * 下拉刷新延时任务
 * 
 */
class WayBillRefreshRunnable implements Runnable {
    final WayBillFragment fragment;

    WayBillRefreshRunnable(WayBillFragment waybillFragment) {
        fragment = waybillFragment;
    }

    @Override
    public void run() {
        fragment.waybillListView.onRefreshComplete();
    }
}
