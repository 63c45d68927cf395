/*
 * Shows a phone number in a dialog. Confirm starts an ACTION_CALL intent for that number and then
 * closes the dialog, while cancel only closes it. The number comes from the four-argument
 * constructor and is read both in onCreate, which puts it into tv_phone, and in onClick, which
 * dials it.
 */
package com.zaldenix.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.garrodor.R;

public class PhoneCallDialog extends Dialog implements OnClickListener {
	Context context;
	Activity activity;
	int layoutRes;// 布局文件
	private String phone;
	private String title;

	private Button confirmButton;
	private Button cancelButton;
	private TextView addressView;
	private TextView phoneView;
	private String label;
	public PhoneCallDialog(Context context) {
		super(context);
		this.context = context;
		activity = (Activity) context;
	}

	public PhoneCallDialog(Context context, int layoutRes) {
		super(context);
		this.context = context;
		this.layoutRes = layoutRes;
		this.title = title;
		this.activity = (Activity) context;
	}

	/**
	 * The context must be an Activity. It is also what starts the call activity in onClick.
	 */
	public PhoneCallDialog(Context context, int theme, int resLayout,
			String phone) {
		super(context, theme);
		this.context = context;
		this.layoutRes = resLayout;
		this.phone = phone;
		activity = (Activity) context;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(layoutRes);
		confirmButton = (Button) findViewById(R.id.confirm_btn);
		cancelButton = (Button) findViewById(R.id.cancel_btn);
		addressView=(TextView) findViewById(R.id.tv_add);
		phoneView=(TextView) findViewById(R.id.tv_phone);
		
		phoneView.setText(phone);
		// Both buttons get the same blue text colour, and the leading 0xff byte makes it fully
		// opaque.
		confirmButton.setTextColor(0xff1e90ff);
		cancelButton.setTextColor(0xff1e90ff);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_btn:
			// ACTION_CALL places the call directly rather than opening the dialer, and Android
			// requires the CALL_PHONE permission for it. The number is appended to a tel: URI
			// unchanged.
			Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+phone));
			context.startActivity(intent);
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
