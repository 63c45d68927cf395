// Stand-in for handmark PullToRefreshListView: wraps a real ListView; pull-to-refresh from the base, load-more when the end is reached.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	/** Load-more listener: called when the list is scrolled to its end. */
	public interface c {
		void a();
	}

	/** Footer row of the list; its text shows while more rows load. */
	public View footerView;
	private final TextView footerText;
	private c onLoadMoreListener;
	private boolean loadingMore;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footerText = new TextView(context);
		footerText.setText("正在加载…");
		footerText.setGravity(Gravity.CENTER);
		footerText.setVisibility(GONE);
		FrameLayout footer = new FrameLayout(context);
		footer.addView(footerText);
		footerView = footer;
		getRefreshableView().addFooterView(footerView, null, false);
		getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE && view.getCount() > getRefreshableView().getFooterViewsCount()
						&& view.getLastVisiblePosition() >= view.getCount() - 1) {
					doLoadMore();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ListView(context);
	}

	@Override
	protected boolean isReadyForPull() {
		ListView list = getRefreshableView();
		return list.getChildCount() == 0
				|| (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
	}

	public void setMyOnRefreshListener(c listener) {
		onLoadMoreListener = listener;
	}

	/** Starts loading more rows, as reaching the end of the list does; ignored while a load or refresh runs. */
	public void doLoadMore() {
		if (loadingMore || isRefreshing() || onLoadMoreListener == null) {
			return;
		}
		loadingMore = true;
		footerText.setVisibility(VISIBLE);
		onLoadMoreListener.a();
	}

	/** Ends the load-more started by reaching the end of the list. */
	public void completeRefresh() {
		loadingMore = false;
		footerText.setVisibility(GONE);
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}
}
