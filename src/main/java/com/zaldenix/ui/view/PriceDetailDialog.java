/*
 * Shows a price quote's breakdown as a grid inside a dialog that a confirm button closes. onCreate
 * always adds a derived freight row from the PriceBean, then adds each non-zero surcharge. Labels
 * go to names and amount text goes to values at matching indexes. The inner adapter turns each
 * pair into a cell with a colon and a 元 suffix. The bean must come from the four-argument
 * constructor.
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

import com.zaldenix.c.bean.PriceBean;
import com.garrodor.R;

import java.util.ArrayList;

public class PriceDetailDialog extends Dialog implements OnClickListener {

	Context context;
	Activity activity;
	int layoutRes;// 布局文件
	private String title;

	private Button confirmButton;
	private MyGridView detailGrid;

	private int count = 1;
	private PriceBean priceBean;

	ArrayList<String> names = new ArrayList<String>();
	ArrayList<String> values = new ArrayList<String>();

	public PriceDetailDialog(Context context) {
		super(context);
		this.context = context;
		activity = (Activity) context;
	}

	public PriceDetailDialog(Context context, int layoutRes) {
		super(context);
		this.context = context;
		this.layoutRes = layoutRes;
		this.title = title;
		this.activity = (Activity) context;
	}

	/**
	 * Reads priceBean.total_price at once, so a null bean throws here, before onCreate runs.
	 */
	public PriceDetailDialog(Context context, int theme, int resLayout,
			PriceBean priceBean) {
		super(context, theme);
		this.context = context;
		this.priceBean = priceBean;
		this.layoutRes = resLayout;
		System.out.println("priceBean:" + priceBean.total_price + "-------------");
		activity = (Activity) context;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutRes);

		confirmButton = (Button) findViewById(R.id.confirm_btn);

		// The freight row is always present and is derived as the total minus the service, return
		// and multi-point fees. For example, a total of 120 with service 10, return 20 and
		// multi-point 15 gives 75. The return and multi-point fees get their own rows below when
		// non-zero, but the service fee gets no row.
		names.add("运输费");
		values.add(String.valueOf((priceBean.total_price - priceBean.service_fee
				- priceBean.return_fee - priceBean.multi_point_fee)));
		// Each surcharge appears only when non-zero, in this fixed order after the freight row.
		if (0 != priceBean.return_fee) {
			names.add("返程价");
			values.add(String.valueOf(priceBean.return_fee));
		}
		if (0 != priceBean.accompanying_goods_fee) {
			names.add("物品返回价");
			values.add(String.valueOf(priceBean.accompanying_goods_fee));
		}
		if (0 != priceBean.unload_fee) {
			names.add("装卸费");
			values.add(String.valueOf(priceBean.unload_fee));
		}
		if (0 != priceBean.clearance_fee) {
			names.add("报关入仓费");
			values.add(String.valueOf(priceBean.clearance_fee));
		}
		if (0 != priceBean.insurance_fee) {
			names.add("保险费");
			values.add(String.valueOf(priceBean.insurance_fee));
		}
		if (0 != priceBean.carry_fee) {
			names.add("搬运费");
			values.add(String.valueOf(priceBean.carry_fee));
		}
		if (0 != priceBean.consignment_fee) {
			names.add("代收货款");
			values.add(String.valueOf(priceBean.consignment_fee));
		}

		if (0 != priceBean.multi_point_fee) {
			names.add("多点费");
			values.add(String.valueOf(priceBean.multi_point_fee));
		}

		detailGrid = (MyGridView) findViewById(R.id.gv_price_detail);
		detailGrid.setAdapter(new PriceDetailAdapter(context));
		confirmButton.setOnClickListener(this);
	}

	/**
	 * Every row here gets the colon and 元 suffix. There is no trailing payment-method row that
	 * needs different handling.
	 */
	class PriceDetailAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		

		public PriceDetailAdapter(Context context) {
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
			// Reuses the recycled cell when the grid passes one, and inflates item_gv_price only
			// for new cells.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_gv_price, parent,
						false);
			}
			TextView name = (TextView) convertView.findViewById(R.id.tv_name);
			TextView price = (TextView) convertView.findViewById(R.id.tv_price);
			System.out.println("service_name.get(position):"+names.get(position));
			System.out.println("service_value.get(position):"+values.get(position));
			name.setText(names.get(position)+":");
			price.setText(values.get(position)+"元");
			return convertView;
		}
	}

	@Override
	public void onClick(View v) {
		// Only the confirm button is registered, and it just closes the dialog.
		switch (v.getId()) {
		case R.id.confirm_btn:
			dismiss();
			break;
		default:
			break;
		}

	}
}
