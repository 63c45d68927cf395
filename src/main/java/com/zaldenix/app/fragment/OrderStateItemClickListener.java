/*
 * Opens the order detail screen for a tapped row of the order-state list, passing that order's id
 * as the "order_id" extra.
 */
package com.zaldenix.app.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaldenix.app.activity.OrderDetailActivity;

class OrderStateItemClickListener implements AdapterView.OnItemClickListener {

	final OrderStateFragment fragment;

	OrderStateItemClickListener(OrderStateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(fragment.context, OrderDetailActivity.class);
		// The click position is used directly as an index into the fragment's orders list, so list
		// rows and list entries must line up one to one.
		intent.putExtra("order_id", fragment.orders.get(position).order_id);
		fragment.startActivity(intent);

	}

}
