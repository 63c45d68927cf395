// Stand-in for handmark PullToRefreshBase: a vertical layout holding a refreshable view; a pull from the top (or doPullRefreshing) calls the refresh listeners.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		PULL_FROM_START
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/** Second form of the refresh listener. */
	public interface c<V extends View> {
		void a(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	private final TextView headerView;
	private OnRefreshListener<T> onRefreshListener;
	private c<T> onRefreshListenerC;
	private boolean refreshing;
	private float downY = -1;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		headerView = new TextView(context);
		headerView.setText("正在刷新…");
		headerView.setGravity(android.view.Gravity.CENTER);
		headerView.setVisibility(GONE);
		addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the refreshable view shows its first row at its top, so a pull down means refresh. */
	protected abstract boolean isReadyForPull();

	public T getRefreshableView() {
		return refreshableView;
	}

	/** Only a pull from the start exists here. */
	public void setMode(Mode mode) {
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
	}

	public void setOnRefreshListener(c<T> listener) {
		onRefreshListenerC = listener;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	/** Starts a refresh after {@code delayMillis}, as if the user had pulled. */
	public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				startRefresh();
			}
		}, delayMillis);
	}

	public void onRefreshComplete() {
		refreshing = false;
		headerView.setVisibility(GONE);
	}

	public void onPullDownRefreshComplete() {
		onRefreshComplete();
	}

	private void startRefresh() {
		if (refreshing) {
			return;
		}
		refreshing = true;
		headerView.setVisibility(VISIBLE);
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh(this);
		}
		if (onRefreshListenerC != null) {
			onRefreshListenerC.a(this);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return handlePull(event) || super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return handlePull(event) || super.onTouchEvent(event);
	}

	/** Tracks a downward drag that starts with the list at its top; past a threshold it starts a refresh. */
	private boolean handlePull(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = isReadyForPull() ? event.getY() : -1;
			return false;
		case MotionEvent.ACTION_MOVE:
			if (downY >= 0 && !refreshing
					&& event.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				downY = -1;
				startRefresh();
				return true;
			}
			return false;
		default:
			downY = -1;
			return false;
		}
	}
}
