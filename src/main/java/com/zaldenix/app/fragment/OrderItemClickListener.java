/*
 * Opens OrderDetailActivity when an order row is tapped, passing only the order_id of the order at
 * the tapped position.
 */
package com.zaldenix.app.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaldenix.app.activity.OrderDetailActivity;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
    final OrderFragment fragment;

    OrderItemClickListener(OrderFragment orderFragment) {
        fragment = orderFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Intent intent = new Intent(fragment.getActivity(),
                OrderDetailActivity.class);
        // Indexes orders, the list the adapter shows, so the position matches the tapped row.
        intent.putExtra("order_id", fragment.orders.get(position).order_id);
        // startActivity is called on the fragment, so the launch goes through its host activity.
        fragment.startActivity(intent);
    }
}
