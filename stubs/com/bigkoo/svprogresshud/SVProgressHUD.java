// Stand-in for bigkoo SVProgressHUD: b(context, text, mask) shows the text in a dialog that closes by itself (or on a tap).
package com.bigkoo.svprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class SVProgressHUD {

	public enum SVProgressHUDMaskType {
		GradientCancel
	}

	private static final long SHOW_MILLIS = 1000;

	/** Shows {@code text}; the GradientCancel mask lets a tap outside close it early. */
	public static void b(Context context, String text, SVProgressHUDMaskType maskType) {
		final Dialog dialog = new Dialog(context);
		TextView view = new TextView(context);
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		view.setPadding(pad, pad, pad, pad);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(maskType == SVProgressHUDMaskType.GradientCancel);
		dialog.show();
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		}, SHOW_MILLIS);
	}
}
