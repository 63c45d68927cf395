package com.zaldenix.app.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaldenix.app.activity.OrderDetailActivity;
import com.zaldenix.c.bean.OrderInfos;

/**
 * Opens the order detail screen for the tapped row.
 */
class OrderItemClickListener2 implements AdapterView.OnItemClickListener {

	final OrderStateFragment fragment;

	OrderItemClickListener2(OrderStateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(fragment.context, OrderDetailActivity.class);
		// The position is used directly as an index into orders, so the list must have no header
		// rows that would shift the positions.
		intent.putExtra("order_id", ((OrderInfos.OrderInfo1) fragment.orders.get(position)).order_id);
		fragment.startActivity(intent);

	}

}
