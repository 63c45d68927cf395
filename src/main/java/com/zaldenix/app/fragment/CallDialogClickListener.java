package com.zaldenix.app.fragment;

import android.view.View;

import com.zaldenix.c.bean.OrderInfos;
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
				+ this.adapter.fragment.orderList.size());
		this.adapter.fragment.telDialog = new OrderCancelDialog(
				this.adapter.fragment.activity, R.style.customExitDailogStyle,
				R.layout.tel_dialog,
				((OrderInfos.OrderInfo1) this.adapter.fragment.orderList.get(((Integer) view
						.getTag()).intValue())).order_id,
				((Integer) view.getTag()).intValue(),
				this.adapter.fragment.telNumber);
		this.adapter.fragment.telDialog.show();
	}
}
