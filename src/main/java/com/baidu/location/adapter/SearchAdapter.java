/*
 * Feeds a list widget one row per PoiInfo, showing its name and address. The adapter keeps the
 * caller's list reference rather than a copy, so changes the caller makes to that list appear on
 * the next refresh. Row views are recycled, and each one carries a ViewHolder in its tag.
 */
package com.baidu.location.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.baidulocationdemo.R;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

/**
 * One row (name, address) per place; the list is the caller's own and is refilled in place.
 */
public class SearchAdapter extends BaseAdapter {

	private Context context;
	private List<PoiInfo> list;

	public SearchAdapter(Context context, List<PoiInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_search, parent, false);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries the holder set when it was inflated, so findViewById
			// runs once per row view.
			holder = (ViewHolder) convertView.getTag();
		}
		PoiInfo info = list.get(position);
		holder.tv_name.setText(info.name);
		holder.tv_address.setText(info.address);
		return convertView;
	}

	class ViewHolder {
		TextView tv_name;
		TextView tv_address;
	}
}
