/*
 * Opens EditOrderActivity for the order whose list position is the clicked view's Integer tag,
 * with is_booking set to 1; the printlns only log the tag and that order's discount price.
 */
package com.zaldenix.app.fragment;

import android.content.Intent;
import android.view.View;

import com.zaldenix.app.activity.EditOrderActivity;


class EditOrderClickListener implements View.OnClickListener {
	EditOrderClickListener(
			OrderStateFragment.OrderAdapter orderAdapter) {
		this.adapter = orderAdapter;
	}

	final OrderStateFragment.OrderAdapter adapter;
	@Override
	public void onClick(View view) {
		System.out.println((Integer) view.getTag());
		System.out.println(this.adapter.fragment.orders
				.get(((Integer) view.getTag()).intValue()).price_of_discount
				+ "<<<<<<<<<");
		Intent intent = new Intent(this.adapter.fragment.context, EditOrderActivity.class);
		intent.putExtra("is_booking", 1);
		// The whole order object from the list is passed as an extra, so the activity gets all of
		// its fields, not just an id.
		intent.putExtra("orderInfo1",
				this.adapter.fragment.orders.get(((Integer) view.getTag())
						.intValue()));
		this.adapter.fragment.startActivity(intent);
	}
}
