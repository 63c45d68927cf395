/*
 * A swipe-menu list that feeds every touch to a gesture detector before its normal handling. When
 * a scroll step is mostly horizontal, ScrollGestureListener calls setParentScrollAble(false), and
 * the parent stops intercepting that gesture.
 */
package com.zaldenix.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.baoyz.swipemenulistview.SwipeMenuListView;

public class MySwipeMenuListView extends SwipeMenuListView {
	private android.view.GestureDetector mGestureDetector;
	/**
	 * Field initializers run after super() and before each constructor body, so this listener
	 * already exists when the detector is built.
	 */
	private android.view.GestureDetector.OnGestureListener onGestureListener = new ScrollGestureListener(this);
	View.OnTouchListener mGestureListener;

	public MySwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mGestureDetector = new GestureDetector(context, onGestureListener);
	}

	public MySwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGestureDetector = new GestureDetector(context, onGestureListener);
	}

	public MySwipeMenuListView(Context context) {
		super(context);
		mGestureDetector = new GestureDetector(context, onGestureListener);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector's result is ignored, so the swipe-menu handling in super runs for every
		// event.
		mGestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);

	}

	/**
	 * 设置父控件是否可以拦截listview的触摸事件
	 * 
	 * @param enabled
	 */
	final void setParentScrollAble(boolean enabled) {
		getParent().requestDisallowInterceptTouchEvent(!enabled);
	}

}
