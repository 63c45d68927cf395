// Stand-in for the Baidu map SDK's MapView (a renderer): a plain view group holding the BaiduMap state and the zoom buttons child.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ZoomControls;

public class MapView extends ViewGroup {

	private final BaiduMap map = new BaiduMap();
	private ZoomControls zoomControls;

	public MapView(Context context) {
		super(context);
		init(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		zoomControls = new ZoomControls(context);
		addView(zoomControls);
	}

	public final BaiduMap getMap() {
		return map;
	}

	public void showZoomControls(boolean show) {
		zoomControls.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * Empty here; in the SDK, onResume and onPause resume and pause map rendering.
	 */
	public final void onResume() {
	}

	public final void onPause() {
	}

	public final void onDestroy() {
		map.destroyed = true;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Attaching to a window counts as loaded here; the SDK reports loaded once the map has
		// been drawn.
		map.onLoaded();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int w = r - l, h = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child == zoomControls) {
				// Bottom right corner, as on the map.
				child.layout(w - child.getMeasuredWidth(), h - child.getMeasuredHeight(), w, h);
			} else {
				child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
			}
		}
	}
}
