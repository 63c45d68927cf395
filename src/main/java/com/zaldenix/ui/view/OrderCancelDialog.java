/*
 * Asks the user to confirm cancelling an order and shows its id. Confirm broadcasts the action
 * "filterCode" carrying the order id, list position and type. That broadcast reaches only
 * receivers holding ORDER_CANCEL_PERMISSION. Both buttons close the dialog.
 */
package com.zaldenix.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garrodor.R;

public class OrderCancelDialog extends Dialog implements
		android.view.View.OnClickListener {
	int layoutRes;
	int type;
	Context context;
	Activity activity;
	private Button confirmButton; // 确认按钮
	private Button cancelButton; // 取消按钮
	private TextView tvOrderId; // 显示订单id的textview
	private String orderId; // 订单id
	private String remark;
	private String tag;

	private int position; // 滑动列表的元素位置

    private TextView tvMessage;

	public OrderCancelDialog(Context context) {
		super(context);
		this.context = context;
		// The context must be an Activity, since it is cast.
		activity = (Activity) context;
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文对象
	 * @param layoutRes
	 *            布局资源
	 * @param orderid
	 *            取消的订单id
	 * @param position
	 *            滑动列表项的位置
	 * @param type
	 */
	public OrderCancelDialog(Context context, int layoutRes, String orderid,
			int position, int type) {
		// This constructor uses the default theme.
		super(context);
		this.context = context;
		this.layoutRes = layoutRes;
		this.orderId = orderid;
		this.position = position;
		this.type = type;
		activity = (Activity) context;
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param theme
	 * @param layoutRes
	 * @param orderid
	 * @param position
	 * @param type
	 */
	public OrderCancelDialog(Context context, int theme, int layoutRes,
			String orderid, int position, int type) {
		super(context, theme);
		this.context = context;
		this.layoutRes = layoutRes;
		this.orderId = orderid;
		this.position = position;
		this.type = type;
		activity = (Activity) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any layout passed in must define confirm_btn, cancel_btn, tv_add and tv_phone, since
		// each view is used right away. tv_add shows the message and tv_phone shows the order id.
		setContentView(layoutRes);
		confirmButton = (Button) findViewById(R.id.confirm_btn);
		cancelButton = (Button) findViewById(R.id.cancel_btn);
		tvMessage = (TextView) findViewById(R.id.tv_add);
		tvOrderId = (TextView) findViewById(R.id.tv_phone);

		confirmButton.setText("确认");
		tvOrderId.setText(orderId);
        tvMessage.setText("确认取消订单?");

		// Both buttons get the same opaque text color.
		confirmButton.setTextColor(0xff1e90ff);
		cancelButton.setTextColor(0xff1e90ff);

		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the two button ids act; any other id is ignored.
		switch (v.getId()) {
		case R.id.confirm_btn:
			Intent intent = new Intent("filterCode");
			intent.setAction("filterCode");
			intent.putExtra("broadcast_intent",
					"order_cancel");
			intent.putExtra("order_id", orderId);
			intent.putExtra("position", position);
			intent.putExtra("type", type);

			// Passing the permission limits delivery to receivers granted it. Position and type
			// come unchanged from the constructor.
			context.sendBroadcast(intent, com.zaldenix.app.global.Constants.BroadcastConstants.ORDER_CANCEL_PERMISSION);
			dismiss();
			break;
		case R.id.cancel_btn:
			dismiss();
			break;
		default:
			break;
		}
	}
}
