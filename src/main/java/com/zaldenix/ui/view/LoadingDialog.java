/*
 * Builds, shows and returns a centered loading dialog with an optional tip line that can be shown
 * or changed later through showTips.
 */
package com.zaldenix.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.garrodor.R;

public class LoadingDialog extends Dialog {
	/**
	 * 自定义加载框(加载的时候显示)
	 */
	public LoadingDialog(Context context) {
		super(context);
	}
	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

	}

	/** 
	 * 显示加载说明文字 
	 */
	public void showTips(CharSequence msg) {
		// Null or empty text leaves the tip as it was. Otherwise the tip is made visible again,
		// since showLoading hides it when the title is empty. The content view must already be
		// set, as showLoading does.
		if (msg != null && msg.length() > 0) {
			findViewById(R.id.tips_msg).setVisibility(View.VISIBLE);
			TextView txt = (TextView) findViewById(R.id.tips_msg);
			txt.setText(msg);
			txt.invalidate();
		}
	}

	/** 
	 * 自定义加载框
	 * @param context
	 * @param title
	 * @param cancelable
	 * @param cancelListener
	 * @return
	 */
	public static LoadingDialog showLoading(Context context, CharSequence title,
			boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		LoadingDialog dialog = new LoadingDialog(context, R.style.mydialog);
		dialog.setTitle("");
		dialog.setContentView(R.layout.custom_progress_dialog);
		if (title == null || title.length() == 0) {
			dialog.findViewById(R.id.tips_msg).setVisibility(View.GONE);
		} else {
			TextView txt = (TextView) dialog.findViewById(R.id.tips_msg);
			txt.setText(title);
		}
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
		// Gravity and dimAmount are written into the window's attributes object and applied by
		// setAttributes. A dimAmount of 0.2 dims what lies behind lightly, on a scale from 0 (no
		// dimming) to 1 (black).
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;

		//修改背景框大小
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.dimAmount = 0.2f;
		dialog.getWindow().setAttributes(lp);
		dialog.show();
		return dialog;
	}
}
