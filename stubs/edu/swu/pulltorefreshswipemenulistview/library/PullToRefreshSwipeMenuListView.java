// Stand-in for edu.swu PullToRefreshSwipeMenuListView: a ListView with a refresh header row (pull down at the top), a load-more footer and left-swipe row menus.
package edu.swu.pulltorefreshswipemenulistview.library;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.b.a;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.b.b;

public class PullToRefreshSwipeMenuListView extends ListView {

	private final TextView headerText;
	private final TextView timeText;
	private final TextView footerText;
	private edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.a.a listViewListener;
	private edu.swu.pulltorefreshswipemenulistview.library.swipemenu.c.d menuCreator;
	private edu.swu.pulltorefreshswipemenulistview.library.swipemenu.c.a onMenuItemClickListener;
	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable;
	private boolean refreshing;
	private boolean loadingMore;
	private int openPosition = INVALID_POSITION;
	private float downX;
	private float downY;
	private int downPosition = INVALID_POSITION;
	private boolean pullReady;
	private boolean swiping;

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

	public void setMenuCreator(edu.swu.pulltorefreshswipemenulistview.library.swipemenu.c.d menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(edu.swu.pulltorefreshswipemenulistview.library.swipemenu.c.a listener) {
		onMenuItemClickListener = listener;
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
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	/** Taps button {@code index} of the swipe menu of row {@code position} (adapter position), as a user does on an open row. */
	public void performMenuItemClick(int position, int index) {
		a menu = createMenu();
		setOpenPosition(INVALID_POSITION);
		if (onMenuItemClickListener != null) {
			onMenuItemClickListener.a(position, menu, index);
		}
	}

	private a createMenu() {
		a menu = new a();
		if (menuCreator != null) {
			menuCreator.a(menu);
		}
		return menu;
	}

	private void setOpenPosition(int position) {
		openPosition = position;
		ListAdapter adapter = getAdapter();
		if (adapter instanceof WrapperListAdapter) {
			adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
		}
		if (adapter instanceof MenuAdapter) {
			((MenuAdapter) adapter).notifyChanged();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			downPosition = pointToPosition((int) downX, (int) downY) - getHeaderViewsCount();
			pullReady = getChildCount() == 0
					|| (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
			swiping = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (swiping) {
				return true;
			}
			float dx = ev.getX() - downX;
			float dy = ev.getY() - downY;
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (pullReady && dy > slop * 4 && dy > Math.abs(dx) * 2) {
				pullReady = false;
				doRefresh();
			} else if (downPosition >= 0 && Math.abs(dx) > slop * 2 && Math.abs(dx) > Math.abs(dy) * 2) {
				swiping = true;
				setOpenPosition(dx < 0 ? downPosition : INVALID_POSITION);
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				return true;
			}
			break;
		default:
			if (swiping) {
				swiping = false;
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/** Wraps each row of the app's adapter with its menu buttons, shown only for the open row. */
	private class MenuAdapter implements WrapperListAdapter {
		private final ListAdapter wrapped;
		private final DataSetObservable observable = new DataSetObservable();

		MenuAdapter(ListAdapter wrapped) {
			this.wrapped = wrapped;
		}

		void notifyChanged() {
			observable.notifyChanged();
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return wrapped;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LinearLayout row;
			View content;
			if (convertView instanceof LinearLayout && convertView.getTag() instanceof MenuAdapter) {
				row = (LinearLayout) convertView;
				content = wrapped.getView(position, row.getChildAt(0), parent);
			} else {
				content = wrapped.getView(position, null, parent);
				row = new LinearLayout(getContext());
				row.setTag(this);
				row.setOrientation(LinearLayout.HORIZONTAL);
			}
			row.removeAllViews();
			ViewGroup.LayoutParams lp = content.getLayoutParams();
			row.addView(content, new LinearLayout.LayoutParams(0,
					lp != null && lp.height > 0 ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			if (position == openPosition) {
				final a menu = createMenu();
				for (int i = 0; i < menu.items.size(); i++) {
					b item = menu.items.get(i);
					TextView button = new TextView(getContext());
					button.setGravity(Gravity.CENTER);
					button.setText(item.title);
					button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
					button.setTextColor(item.titleColor);
					button.setBackground(item.background);
					final int index = i;
					button.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							setOpenPosition(INVALID_POSITION);
							if (onMenuItemClickListener != null) {
								onMenuItemClickListener.a(position, menu, index);
							}
						}
					});
					row.addView(button, new LinearLayout.LayoutParams(
							item.width > 0 ? item.width : ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
				}
			}
			return row;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver o) {
			observable.registerObserver(o);
			wrapped.registerDataSetObserver(o);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver o) {
			observable.unregisterObserver(o);
			wrapped.unregisterDataSetObserver(o);
		}

		@Override
		public int getCount() {
			return wrapped.getCount();
		}

		@Override
		public Object getItem(int position) {
			return wrapped.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return wrapped.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return wrapped.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return wrapped.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return wrapped.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return wrapped.isEmpty();
		}

		@Override
		public boolean areAllItemsEnabled() {
			return wrapped.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return wrapped.isEnabled(position);
		}
	}
}
