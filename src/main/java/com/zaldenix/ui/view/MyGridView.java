/*
 * A GridView that measures itself tall enough for every row instead of scrolling, and does not
 * take touch events itself.
 */
package com.zaldenix.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class MyGridView extends GridView {
	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 设置不滚动
		// MeasureSpec.AT_MOST是一个约束参数，表示child布局可以达到不超过我max(wrap_content)的值,也就是按照内容往住宽高设置.
		int expandSpec=MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec,expandSpec);
	}

	/**
	 * Super is not called, so the grid's own touch handling never runs and the event goes back up
	 * to its parents.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// 不消费触摸事件
		return false;
	}
}
