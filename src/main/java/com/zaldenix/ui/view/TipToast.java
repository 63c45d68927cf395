/*
 * Builds toasts that use the view_tips layout instead of the default toast view, centred
 * vertically. buildTip inflates the layout, puts the message into tips_msg, and stores the view,
 * duration and gravity on a new TipToast. The resource-id overloads first resolve the text through
 * the context's resources, and createTip returns the same object typed as Toast. setIcon and
 * setText look up views inside that layout, so they throw on a toast that lacks it.
 */
package com.zaldenix.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garrodor.R;

public class TipToast extends Toast {
	public TipToast(Context context) {
		super(context);
	}

	public static TipToast buildTip(Context context, CharSequence text,int duration) {

		TipToast result = new TipToast(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View v = inflater.inflate(R.layout.view_tips, null);

		TextView tv = (TextView) v.findViewById(R.id.tips_msg);

		tv.setText(text);

		result.setView(v);
		// CENTER_VERTICAL with zero x and y offsets puts the tip in the vertical middle of the
		// screen.
		result.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		result.setDuration(duration);

		return result;
	}

	/**
	 * Throws Resources.NotFoundException when resId names no text resource.
	 */
	public static TipToast buildTip(Context context, int resId, int duration)
			throws Resources.NotFoundException {
		return buildTip(context, context.getResources().getText(resId),
				duration);
	}

	public static Toast createTip(Context context, int resId, int duration)
			throws Resources.NotFoundException {
		return buildTip(context, resId, duration);
	}

	public static Toast createTip(Context context, CharSequence text,
			int duration) {
		return buildTip(context, text, duration);
	}

	/**
	 * Throws RuntimeException when the toast has no view, as with a bare new TipToast(context), or
	 * when its view has no tips_icon.
	 */
	public void setIcon(int resId) {
		if (null == getView()) {
			throw new RuntimeException(
					"This Toast was not created with Toast.makeText()");
		}
		ImageView v = (ImageView) getView().findViewById(R.id.tips_icon);
		if (null == v) {
			throw new RuntimeException(
					"This Toast was not created with Toast.makeText()");
		}
		v.setImageResource(resId);
	}

	@Override
	public void setText(CharSequence s) {
		if (null == getView()) {
			throw new RuntimeException(
					"This Toast was not created with Toast.makeText()");
		}
		TextView tv = (TextView) getView().findViewById(R.id.tips_msg);
		if (null == tv) {
			throw new RuntimeException(
					"This Toast was not created with Toast.makeText()");
		}
		tv.setText(s);
	}
}
