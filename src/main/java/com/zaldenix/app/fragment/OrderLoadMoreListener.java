package com.zaldenix.app.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Reaching the end of the list starts a new LoadMoreTask.
 */
class OrderLoadMoreListener implements PullToRefreshListView.c {
    final OrderFragment fragment;

    OrderLoadMoreListener(OrderFragment orderFragment) {
        fragment = orderFragment;
    }

    @Override
    public void a() {
        fragment.new LoadMoreTask().execute();
    }
}
