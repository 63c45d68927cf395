package com.zaldenix.app.fragment;

import android.view.View;

import com.zaldenix.c.bean.PayInfo;

/**
 * Builds a PayInfo from the order whose index is in the button tag, then loads the balance.
 */
class OrderPayClickListener implements View.OnClickListener {
    final OrderFragment.OrderAdapter holder;

    OrderPayClickListener(OrderFragment.OrderAdapter orderAdapter) {
        holder = orderAdapter;
    }

    @Override
    public void onClick(View v) {
        holder.fragment.payInfo = new PayInfo();
        holder.fragment.payInfo.price_list =
                holder.fragment.orders.get((Integer) v.getTag()).payment_list;
        holder.fragment.payInfo.order_id =
                holder.fragment.orders.get((Integer) v.getTag()).order_id;
        // The pay screen opens only from OrderPayCallback once the balance arrives.
        holder.fragment.loadBalance();
    }
}
