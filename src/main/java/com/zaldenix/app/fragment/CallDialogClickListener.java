/*
 * Handles a click on an order row's dialog button: the clicked view's Integer tag is read as the
 * row position, and an OrderCancelDialog built from that order's id, the position and the
 * fragment's orderStatus is stored in fragment.dialog and shown.
 */
package com.zaldenix.app.fragment;

import android.view.View;

import com.zaldenix.ui.view.OrderCancelDialog;
import com.garrodor.R;

class CallDialogClickListener implements View.OnClickListener {
	CallDialogClickListener(
			OrderStateFragment.OrderAdapter orderAdapter) {
		this.adapter = orderAdapter;
	}

	final OrderStateFragment.OrderAdapter adapter;
	@Override
	public void onClick(View view) {
		System.out.println("all_list.size():"
				+ this.adapter.fragment.orders.size());
		// The tag must be an Integer set on the view; a missing tag throws NullPointerException
		// and a stale one indexes the wrong order or overruns the list.
		this.adapter.fragment.dialog = new OrderCancelDialog(
				this.adapter.fragment.context, R.style.customExitDailogStyle,
				R.layout.tel_dialog,
				this.adapter.fragment.orders.get(((Integer) view
						.getTag()).intValue()).order_id,
				((Integer) view.getTag()).intValue(),
				this.adapter.fragment.orderStatus);
		this.adapter.fragment.dialog.show();
	}
}
