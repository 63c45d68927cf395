// Stand-in for zhy PercentLinearLayout: a plain LinearLayout (percent sizes are not applied).
package com.zhy.android.percent.support;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PercentLinearLayout extends LinearLayout {

	public PercentLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
