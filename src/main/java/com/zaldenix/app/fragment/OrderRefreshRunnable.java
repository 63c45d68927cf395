/*
 * Ends the refresh state of OrderFragment's order list each time it runs.
 */
package com.zaldenix.app.fragment;

class OrderRefreshRunnable implements Runnable {
    final OrderFragment fragment;

    OrderRefreshRunnable(OrderFragment orderFragment) {
        fragment = orderFragment;
    }

    @Override
    public void run() {
        fragment.orderListView.onRefreshComplete();
    }
}
