// Stand-in for baoyz SwipeMenuListView: a ListView whose rows open their swipe menu on a left swipe; a tap on a menu button calls the listener.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener onMenuItemClickListener;
	private int openPosition = INVALID_POSITION;
	private float downX;
	private float downY;
	private int downPosition = INVALID_POSITION;
	private boolean swiping;

	public SwipeMenuListView(Context context) {
		super(context);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.onMenuItemClickListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	/** Taps button {@code index} of the swipe menu of row {@code position}, as a user does on an open row. */
	public void performMenuItemClick(int position, int index) {
		SwipeMenu menu = createMenu();
		setOpenPosition(INVALID_POSITION);
		if (onMenuItemClickListener != null) {
			onMenuItemClickListener.onMenuItemClick(position, menu, index);
		}
	}

	private SwipeMenu createMenu() {
		SwipeMenu menu = newMenu();
		if (menuCreator != null) {
			menuCreator.create(menu);
		}
		return menu;
	}

	/** The empty menu a row's creator fills; a subclass hands out its own kind. */
	protected SwipeMenu newMenu() {
		return new SwipeMenu();
	}

	/** Called on each move of a gesture that is not a row swipe; a subclass may start a pull here. */
	protected void onDrag(float dx, float dy, int slop) {
	}

	private void setOpenPosition(int position) {
		openPosition = position;
		ListAdapter adapter = getAdapter();
		if (adapter instanceof WrapperListAdapter && !(adapter instanceof MenuAdapter)) {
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
			swiping = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (swiping) {
				return true;
			}
			float dx = ev.getX() - downX;
			float dy = ev.getY() - downY;
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (downPosition >= 0 && Math.abs(dx) > slop * 2 && Math.abs(dx) > Math.abs(dy) * 2) {
				swiping = true;
				// In this stub the menu opens or closes at once, by rebuilding the rows, unlike
				// the baoyz list, where the menu slides with the finger.
				setOpenPosition(dx < 0 ? downPosition : INVALID_POSITION);
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				return true;
			}
			onDrag(dx, dy, slop);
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
		private final android.database.DataSetObservable observable = new android.database.DataSetObservable();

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
				final SwipeMenu menu = createMenu();
				for (int i = 0; i < menu.items.size(); i++) {
					SwipeMenuItem item = menu.items.get(i);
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
								onMenuItemClickListener.onMenuItemClick(position, menu, index);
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
