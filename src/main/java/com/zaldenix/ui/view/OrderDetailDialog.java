/*
 * Shows an order's charged fees and its payment method as a grid inside a dialog that a confirm
 * button closes. onCreate reads the OrderDetailBean's data and adds each non-zero fee to two
 * parallel lists: the label goes to names and the amount text goes to values at the same index. It
 * then adds one payment-method row when pay_way is 0 to 3. The inner adapter reads both lists by
 * position, so they must stay the same length. The bean must come from the four-argument
 * constructor before the dialog is shown, because onCreate dereferences it.
 */
package com.zaldenix.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zaldenix.c.bean.OrderDetailBean;
import com.garrodor.R;

import java.util.ArrayList;

public class OrderDetailDialog extends Dialog implements OnClickListener {

	Context context;
	Activity activity;
	int layoutRes;// 布局文件
	private String title;

	private Button confirmButton;
	private MyGridView detailGrid;

	private int count = 1;
	private OrderDetailBean orderDetail;

	/**
	 * Parallel lists, where index i of names is the label and index i of values is the text for
	 * grid row i.
	 */
	ArrayList<String> names = new ArrayList<String>();
	ArrayList<String> values = new ArrayList<String>();

	public OrderDetailDialog(Context context) {
		super(context);
		this.context = context;
		activity = (Activity) context;
	}

	public OrderDetailDialog(Context context, int layoutRes) {
		super(context);
		this.context = context;
		this.layoutRes = layoutRes;
		this.title = title;
		this.activity = (Activity) context;
	}

	/**
	 * Takes the window theme, the layout inflated in onCreate and the order whose fees are listed.
	 * The context must be an Activity, or the cast throws ClassCastException.
	 */
	public OrderDetailDialog(Context context, int theme, int resLayout,
			OrderDetailBean orderDetail) {
		super(context, theme);
		this.context = context;
		this.orderDetail = orderDetail;
		this.layoutRes = resLayout;
		activity = (Activity) context;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutRes);

		confirmButton = (Button) findViewById(R.id.confirm_btn);
		// A fee of zero is skipped, so the grid holds only charged items, in this fixed order. For
		// example, a freight fee of 50 and a toll fee of 10 give just two rows.
		if (0 != orderDetail.data.freight_fee) {
			names.add("运输费");
			values.add(String.valueOf(orderDetail.data.freight_fee));
		}
		if (0 != orderDetail.data.waiting_fee) {
			names.add("等候费");
			values.add(String.valueOf(orderDetail.data.waiting_fee));
		}
		if (0 != orderDetail.data.unload_fee) {
			names.add("装卸费");
			values.add(String.valueOf(orderDetail.data.unload_fee));
		}
		if (0 != orderDetail.data.carry_fee) {
			names.add("搬运费");
			values.add(String.valueOf(orderDetail.data.carry_fee));
		}
		if (0 != orderDetail.data.toll_fee) {
			names.add("高速费");
			values.add(String.valueOf(orderDetail.data.toll_fee));
		}
		if (0 != orderDetail.data.parking_fee) {
			names.add("停车费");
			values.add(String.valueOf(orderDetail.data.parking_fee));
		}
		if (0 != orderDetail.data.entrance_fee) {
			names.add("入仓费");
			values.add(String.valueOf(orderDetail.data.entrance_fee));
		}
		if (0 != orderDetail.data.overnight_fee) {
			names.add("过夜费");
			values.add(String.valueOf(orderDetail.data.overnight_fee));
		}
		if (0 != orderDetail.data.copy_fee) {
			names.add("复印费");
			values.add(String.valueOf(orderDetail.data.copy_fee));
		}
		if (0 != orderDetail.data.other_fee) {
			names.add("其他费");
			values.add(String.valueOf(orderDetail.data.other_fee));
		}

		// With any other pay_way no row is added, and the adapter's last-row rule then applies to
		// the last fee row instead.
		switch (orderDetail.data.pay_way) {

		case 0:
			names.add("支付方式:");
			values.add("线下");
			break;
		case 1:
			names.add("支付方式:");
			values.add("线上");
			break;
		case 2:
			names.add("支付方式:");
			values.add("余额");
			break;
		case 3:
			names.add("支付方式:");
			values.add("月结");
			break;
		}

		detailGrid = (MyGridView) findViewById(R.id.gv_price_detail);
		detailGrid.setAdapter(new OrderDetailAdapter(context));
		confirmButton.setOnClickListener(this);
	}

	/**
	 * Adapter over the dialog's names and values lists. It is created only after onCreate has
	 * filled them, so getCount reflects every row added there.
	 */
	class OrderDetailAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public OrderDetailAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return names.size();

		}

		@Override
		public Object getItem(int position) {
			return null;

		}

		@Override
		public long getItemId(int position) {
			return 0;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			System.out.println("进来了");
			// Reuses the cell the grid recycles when there is one, and inflates item_gv_price only
			// for new cells.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_gv_price, parent,
						false);
			}
			TextView name = (TextView) convertView.findViewById(R.id.tv_name);
			TextView price = (TextView) convertView.findViewById(R.id.tv_price);
			// the last row is the payment method, shown without suffixes
			if(position==names.size()-1){
				name.setText(names.get(position));
				price.setText(values.get(position));
			}else{
				// Fee rows get a colon after the label and 元 after the amount, so 50 shows as 50元.
				name.setText(names.get(position)+":");
				price.setText(values.get(position)+"元");
			}
			return convertView;
		}
	}

	@Override
	public void onClick(View v) {
		// Only the confirm button is registered in onCreate, and it closes the dialog. Any other
		// id is ignored.
		switch (v.getId()) {
		case R.id.confirm_btn:
			dismiss();
			break;
		default:
			break;
		}

	}
}
