/*
 * Notifies the order adapter first, so the appended rows are in place before completeRefresh ends
 * the list's loading state.
 */
package com.zaldenix.app.fragment;

/**
 * 加载更多成功后的延时任务
 * 
 */
class OrderMoreRunnable implements Runnable {
    final OrderMoreCallback callback;

    OrderMoreRunnable(OrderMoreCallback orderMoreCallback) {
        callback = orderMoreCallback;
    }

    @Override
    public void run() {
        callback.fragment.orderAdapter.notifyDataSetChanged();
        callback.fragment.orderListView.completeRefresh();
    }
}
