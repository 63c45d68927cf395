/*
 * Starts paying for the order whose index is the clicked view's tag. It builds a fresh PayInfo
 * with that order's payment list and id, then calls loadBalance; OrderPayCallback later adds the
 * balance.
 */
package com.zaldenix.app.fragment;

import android.view.View;

import com.zaldenix.c.bean.PayInfo;

class OrderPayClickListener implements View.OnClickListener {
    final OrderFragment.OrderAdapter adapter;

    OrderPayClickListener(OrderFragment.OrderAdapter orderAdapter) {
        adapter = orderAdapter;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.payInfo = new PayInfo();
        adapter.fragment.payInfo.price_list =
                adapter.fragment.orders.get((Integer) v.getTag()).payment_list;
        adapter.fragment.payInfo.order_id =
                adapter.fragment.orders.get((Integer) v.getTag()).order_id;
        adapter.fragment.loadBalance();
    }
}
