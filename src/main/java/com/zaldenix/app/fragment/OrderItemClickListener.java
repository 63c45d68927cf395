package com.zaldenix.app.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaldenix.app.activity.OrderDetailActivity;

/**
 * Opens the details for the clicked order.
 */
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
        // Indexes the latest orderInfos.data directly, so the position must match that list and
        // not the one the adapter shows.
        intent.putExtra("order_id", fragment.orderInfos.data.get(position).order_id);
        fragment.startActivity(intent);
    }
}
