/*
 * Starts payment for the order at the clicked view's Integer tag: a fresh PayInfo on the fragment
 * receives that order's payment_list and order_id, and only then is fragment.fetchBalance()
 * called, so payInfo is filled before that call.
 */
package com.zaldenix.app.fragment;

import android.view.View;

import com.zaldenix.c.bean.PayInfo;

class PayClickListener implements View.OnClickListener {
	PayClickListener(
			OrderStateFragment.OrderAdapter orderAdapter) {
		this.adapter = orderAdapter;
	}

	final OrderStateFragment.OrderAdapter adapter;
	@Override
	public void onClick(View view) {
		this.adapter.fragment.payInfo =new PayInfo();
		this.adapter.fragment.payInfo.price_list = this.adapter.fragment.orders
				.get(((Integer) view.getTag()).intValue()).payment_list;
		this.adapter.fragment.payInfo.order_id = this.adapter.fragment.orders
				.get(((Integer) view.getTag()).intValue()).order_id;
		this.adapter.fragment.fetchBalance();
	}
}
