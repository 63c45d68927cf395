/*
 * Base list adapter that holds a list of items and leaves row setup to subclasses. getView
 * inflates the row layout only when no recycled view is passed in, calling initHolder once for
 * each new view. It then calls bindView with the item at that position on every call. Item ids
 * come from getItemKey, which returns the position unless overridden.
 */
package com.zaldenix.client.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter extends BaseAdapter {
	protected List<?> items;
	protected Context context;
	protected LayoutInflater inflater;
	private int layoutId;

	public BaseListAdapter(Context context, List<?> items, int layoutId) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return getItemKey(position, items.get(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with a null root ignores the layout parameters declared on the row's root
			// element.
			convertView = inflater.inflate(layoutId, null, false);
			initHolder(convertView);
		}
		bindView(convertView, items.get(position));
		return convertView;
	}

	/**
	 * This replaces the backing list without notifying, so callers must call notifyDataSetChanged
	 * for the view to update.
	 */
	public void setItems(List<?> items) {
		this.items = items;
	}

	public List<?> getItems() {
		return items;
	}

	protected long getItemKey(int position, Object o) {
		return position;
	}

	protected abstract void initHolder(View convertView);

	protected abstract void bindView(View convertView, Object o);
}
