// Stand-in for edu.swu PullToRefreshSwipeMenuListView: a ListView with a refresh header row (pull down at the top), a load-more footer and left-swipe row menus (those of the baoyz SwipeMenuListView stand-in it extends).
package edu.swu.pulltorefreshswipemenulistview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.b.a;

public class PullToRefreshSwipeMenuListView extends SwipeMenuListView {

	private final TextView headerText;
	private final TextView timeText;
	private final TextView footerText;
	private edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.a.a listViewListener;
	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable;
	private boolean refreshing;
	private boolean loadingMore;
	private boolean pullReady;

	public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout header = new LinearLayout(context);
		header.setOrientation(LinearLayout.VERTICAL);
		header.setGravity(Gravity.CENTER_HORIZONTAL);
		headerText = new TextView(context);
		headerText.setText("正在刷新…");
		timeText = new TextView(context);
		header.addView(headerText);
		header.addView(timeText);
		header.setVisibility(GONE);
		FrameLayout headerRow = new FrameLayout(context);
		headerRow.addView(header);
		addHeaderView(headerRow, null, false);

		footerText = new TextView(context);
		footerText.setGravity(Gravity.CENTER);
		footerText.setText("加载更多");
		footerText.setVisibility(GONE);
		footerText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				doLoadMore();
			}
		});
		FrameLayout footerRow = new FrameLayout(context);
		footerRow.addView(footerText);
		addFooterView(footerRow, null, false);

		setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE && getCount() > getHeaderViewsCount() + getFooterViewsCount()
						&& getLastVisiblePosition() >= getCount() - 1) {
					doLoadMore();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footerText.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setXListViewListener(edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.a.a listener) {
		listViewListener = listener;
	}

	/** The rows' swipe menus are the baoyz list's, filled and answered with this library's own menu types. */
	public void setMenuCreator(final edu.swu.pulltorefreshswipemenulistview.library.swipemenu.c.d menuCreator) {
		super.setMenuCreator(menuCreator == null ? null : (SwipeMenu menu) -> menuCreator.a((a) menu));
	}

	public void setOnMenuItemClickListener(final edu.swu.pulltorefreshswipemenulistview.library.swipemenu.c.a listener) {
		super.setOnMenuItemClickListener(listener == null ? null
				: (int position, SwipeMenu menu, int index) -> listener.a(position, (a) menu, index));
	}

	public void setRefreshTime(String time) {
		timeText.setText(time);
	}

	public void stopRefresh() {
		refreshing = false;
		((View) headerText.getParent()).setVisibility(GONE);
	}

	public void stopLoadMore() {
		loadingMore = false;
		footerText.setText("加载更多");
	}

	/** Starts a refresh, as a pull down at the top does; ignored while one runs or when disabled. */
	public void doRefresh() {
		if (!pullRefreshEnable || refreshing) {
			return;
		}
		refreshing = true;
		((View) headerText.getParent()).setVisibility(VISIBLE);
		if (listViewListener != null) {
			listViewListener.b();
		}
	}

	/** Starts loading more, as reaching the end or tapping the footer does; ignored while one runs or when disabled. */
	public void doLoadMore() {
		if (!pullLoadEnable || loadingMore) {
			return;
		}
		loadingMore = true;
		footerText.setText("正在加载…");
		if (listViewListener != null) {
			listViewListener.c();
		}
	}

	@Override
	protected SwipeMenu newMenu() {
		return new a();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			pullReady = getChildCount() == 0
					|| (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
		}
		return super.onTouchEvent(ev);
	}

	/** A pull down that starts with the list at its top refreshes. */
	@Override
	protected void onDrag(float dx, float dy, int slop) {
		if (pullReady && dy > slop * 4 && dy > Math.abs(dx) * 2) {
			pullReady = false;
			doRefresh();
		}
	}
}
