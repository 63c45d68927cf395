/*
 * Opens EditOrderActivity for the order whose list index is stored as the clicked view's tag. It
 * passes that order under "orderInfo1" along with is_booking set to 1.
 */
package com.zaldenix.app.fragment;

import android.content.Intent;
import android.view.View;

import com.zaldenix.app.activity.EditOrderActivity;

class OrderEditClickListener implements View.OnClickListener {
    final OrderFragment.OrderAdapter adapter;

    OrderEditClickListener(OrderFragment.OrderAdapter orderAdapter) {
        adapter = orderAdapter;
    }

    @Override
    public void onClick(View v) {

        // The tag must be an Integer index into orders; the two prints only log it and the order's
        // discount price.
        System.out.println((Integer) v.getTag());
            System.out.println(adapter.fragment.orders.get((Integer) v.getTag()).price_of_discount
                    + "<<<<<<<<<");

        Intent intent = new Intent(adapter.fragment.getActivity(),
                EditOrderActivity.class);
        intent.putExtra("is_booking", 1);
        intent.putExtra("orderInfo1", adapter.fragment.orders.get((Integer) v.getTag()));

        adapter.fragment.startActivity(intent);

    }
}
