/*
 * Opens a cancel dialog for the order whose button was clicked, and stores the dialog in the
 * adapter's fragment as alertDialog before showing it.
 */
package com.zaldenix.app.fragment;

import android.view.View;

import com.zaldenix.ui.view.OrderCancelDialog;
import com.garrodor.R;

class OrderTelClickListener implements View.OnClickListener {

	final OrderFragment.OrderAdapter adapter;

	OrderTelClickListener(OrderFragment.OrderAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		System.out.println("all_list.size():"+adapter.fragment.orders.size());
		// The view tag must hold the row position as an Integer; it selects the order from the
		// fragment's list and is also passed to the dialog with the selected status.
		adapter.fragment.alertDialog = new OrderCancelDialog(adapter.fragment.getActivity(), R.style.customExitDailogStyle, R.layout.tel_dialog, adapter.fragment.orders.get((Integer)v.getTag()).order_id, (Integer)v.getTag(), adapter.fragment.selectedStatus);
		adapter.fragment.alertDialog.show();
	}

}
