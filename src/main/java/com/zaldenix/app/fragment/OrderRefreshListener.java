/*
 * Links a pull on the order list to OrderFragment. Method a creates an inner ReloadTask on the
 * stored fragment and executes it.
 */
package com.zaldenix.app.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Every pull starts a new ReloadTask.
 */
class OrderRefreshListener implements PullToRefreshBase.c<ListView> {

    final OrderFragment fragment;

    OrderRefreshListener(OrderFragment orderFragment) {
        fragment = orderFragment;
    }

    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {

        fragment.new ReloadTask().execute();
    }

}
