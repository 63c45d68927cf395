/*
 * Each call to a creates a new inner LoadTask bound to the stored MineFragment and executes it at
 * once.
 */
package com.zaldenix.app.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MineRefreshListener implements PullToRefreshBase.c<ListView> {

    final MineFragment fragment;

    MineRefreshListener(MineFragment mineFragment) {
        fragment = mineFragment;
    }

    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {
        fragment.new LoadTask().execute();
    }

}
