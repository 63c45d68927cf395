/*
 * Shows a list of city names read from "city_list.s" and puts a check icon on the row index the
 * caller passes. Each row shows the first string of the matching inner list; row taps go to a
 * CityItemClickListener built with this activity, and the back image only finishes.
 */
package com.zaldenix.app.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldenix.app.base.BaseActivity;
import com.garrodor.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;

/**
 * 选择城市
 */
public class SelectCityActivity extends BaseActivity implements OnClickListener {
	@ViewInject(R.id.img_back)
	private ImageView backButton;
	
	@ViewInject(R.id.tv_ok)
	private TextView okText;

	@ViewInject(R.id.lv_city)
	private ListView cityListView;
	
	private CityAdapter adapter;
	/**
	 * The row that gets the check icon; 0 when the caller passes no index, so the first row is
	 * marked by default.
	 */
	private int lastPosition;
	private ArrayList<ArrayList<String>> cities;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_city);
		ViewUtils.inject(this);
		
		loadData();
		initList();
		bindListeners();
	}
	
	private void initList() {
		// This screen hides the confirm text and has no OK step.
		okText.setVisibility(View.GONE);
		
		adapter = new CityAdapter();
		cityListView.setAdapter(adapter);
		cityListView.setOnItemClickListener(new CityItemClickListener(this));
	}
	
	/**
	 * The list comes from "city_list.s", which the calling screen writes just before starting this
	 * one. If reading fails, cities stays null, and the adapter shows no rows.
	 */
	@SuppressWarnings("unchecked")
	private void loadData() {
		lastPosition = getIntent().getIntExtra("lastSelectCityPosition",0);
		try {
			FileInputStream in = openFileInput("city_list.s");
			cities = (ArrayList<ArrayList<String>>) new ObjectInputStream(in).readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void bindListeners() {
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		default:
			break;
		}
	}

	class CityAdapter extends BaseAdapter {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CityViewHolder viewHolder;
			// Rows are recycled, with the holder kept in the view tag, so the check icon's
			// visibility must be set on every call, as below.
			if (convertView == null) {
				viewHolder = new CityViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.item_city, null);
				viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_items);
				viewHolder.checkIcon = (ImageView) convertView.findViewById(R.id.img_selected);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (CityViewHolder) convertView.getTag();
			}
			// Each inner list needs at least one element; only element 0 is displayed.
			viewHolder.nameText.setText(cities.get(position).get(0));
			if (position == lastPosition) {
				viewHolder.checkIcon.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the icon's space, so checked and unchecked rows
				// line up.
				viewHolder.checkIcon.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}

		@Override
		public int getCount() {
			return cities != null ? cities.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Every row gives a null item and id 0, so any handling of a tap has to go by
			// position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
	}
	
	class CityViewHolder {
		TextView nameText;
		ImageView checkIcon;
	}

}
