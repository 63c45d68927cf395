/*
 * Lets the user enter a whole-number amount, optionally prefilled, and on confirm broadcasts it
 * under the action "filterCode", hides the keyboard and closes. onCreate inflates the layout and
 * attaches a PriceTextWatcher. The watcher reads numEdit, confirmButton, toast and context
 * straight from this dialog's package-private fields and toggles the confirm button as the user
 * types. Those views exist only once onCreate has run, so the watcher and onClick both depend on
 * it.
 */
package com.zaldenix.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zaldenix.c.utils.AppHelper;
import com.garrodor.R;

public class CodPriceDialog extends Dialog implements android.view.View.OnClickListener {
	Context context;
	Activity activity;
	int layoutRes;
	/**
	 * Zero, which is the value left by the first two constructors, means the field is not
	 * prefilled.
	 */
	private int initialPrice;

	TipToast toast;

	Button confirmButton;
	EditText numEdit;
    // 代收货款提示框
    private Dialog tipDialog = null;

    public CodPriceDialog(Context context) {
        super(context);
        this.context = context;
        this.layoutRes = R.layout.dialog_edit_price;
        // The context must be an Activity, since it is cast here.
        this.activity = (Activity) context;
    }

    /**
     * @param context
     * @param layoutRes
     */
    public CodPriceDialog(Context context, int layoutRes) {
        super(context);
        this.context = context;
        this.layoutRes = layoutRes;
        activity = (Activity) context;
    }

    /**
     * 
     * @param context
     * @param theme
     * @param layoutRes
     * @param initialPrice
     *            初始化的价格
     */
    public CodPriceDialog(Context context, int theme, int layoutRes, int initialPrice) {
        super(context, theme);
        this.context = context;
        this.layoutRes = layoutRes;
        this.initialPrice = initialPrice;
        activity = (Activity) context;
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(layoutRes);

		confirmButton = (Button) findViewById(R.id.btn_ok);
		numEdit = (EditText) findViewById(R.id.btn_dialog_num_edit);

		// The watcher is attached only after this prefill, so the setText here does not run it,
		// and confirm is enabled by hand instead. For example, an initialPrice of 250 shows "250"
		// with the cursor after the last digit.
		if (initialPrice != 0) {
			numEdit.setText(initialPrice + "");
			Spannable edit = numEdit.getEditableText();
			Selection.setSelection(edit, edit.length());// 定位光标位置
			confirmButton.setEnabled(true);
		}

		// 设置输入框的文本变化监听器
		numEdit.addTextChangedListener(new PriceTextWatcher(this));

		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
        int priceOfCollected = Integer.parseInt(numEdit.getText().toString());
        Intent intent = new Intent("filterCode");
        intent.putExtra("broadcast_intent", "daishouhuokuan");
        intent.putExtra("price_of_collected", priceOfCollected);
        intent.putExtra("service_of_consignment", 1);
        context.sendBroadcast(intent);
        AppHelper.hideKeyboard(context, numEdit);
        dismiss();
    }
}
