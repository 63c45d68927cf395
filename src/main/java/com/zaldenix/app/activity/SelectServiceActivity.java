/*
 * Shows a list of add-on services, one row per entry in the goods_service string array, and
 * returns the chosen flags to the caller. The selected array arrives with the intent, or defaults
 * to seven flags with the first set, and sets each row's colour and icons; row taps go to a
 * ServiceItemClickListener built with this activity. The has_elevator and overweight ints are read
 * from the intent and sent back under the same keys with the flags, result code 7993, when OK is
 * tapped. ServiceOptionPopup is a full-screen two-button popup whose buttons get listeners built
 * from the popup, a flag and each option's text.
 */
package com.zaldenix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldenix.app.base.BaseActivity;
import com.garrodor.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Arrays;
import java.util.List;

/**
 * 选择附加服务
 */
public class SelectServiceActivity extends BaseActivity implements OnClickListener {
	@ViewInject(R.id.img_back)
	private ImageView backButton;

	@ViewInject(R.id.tv_title)
	private TextView titleText;

	@ViewInject(R.id.tv_ok)
	private TextView okText;

	@ViewInject(R.id.lv_city)
	private ListView listView;

	@ViewInject(R.id.rl_root)
	RelativeLayout rootLayout;

	ServiceAdapter adapter;
	/**
	 * Loaded from resources; goodsServices is a fixed-size list backed by the same array, and its
	 * size sets the row count.
	 */
	String[] serviceNames;
	List<String> goodsServices;
	/**
	 * One flag per row index, read by getView and sent back as the select_list extra.
	 */
	boolean[] selected;
	/**
	 * These are returned as sent with the result, changed by the popup choices.
	 */
	int hasElevator;
	int overweight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the city-list layout, so the list id is lv_city and the back, title and OK views
		// come from that layout.
		setContentView(R.layout.activity_select_city);
		ViewUtils.inject(this);
		serviceNames = getResources().getStringArray(R.array.goods_service);
		goodsServices = Arrays.asList(serviceNames);

		loadData();
		initAdapter();
		bindListeners();
	}

	private void initAdapter() {
		adapter = new ServiceAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ServiceItemClickListener(this));
	}

	private void loadData() {
		// A missing or empty array becomes seven flags with only index 0 set, e.g.
		// {true,false,false,false,false,false,false}, so the first row starts selected.
		selected = getIntent().getBooleanArrayExtra("select_list");
		if (selected == null || selected.length == 0) {
			selected = new boolean[7];
			selected[0] = true;
		}
		// Both default to 0 when absent.
		hasElevator = getIntent().getIntExtra("has_elevator", 0);
		overweight = getIntent().getIntExtra("overweight", 0);
		titleText.setText("附加服务");
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		okText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back finishes without calling setResult, so the caller gets no flags; only OK sends
		// them.
		case R.id.img_back:
			finish();
			break;
		case R.id.tv_ok:
			Intent data = new Intent();
			data.putExtra("select_list", selected);
			data.putExtra("has_elevator", hasElevator);
			data.putExtra("overweight", overweight);
			setResult(7993, data);
			finish();
			break;
		default:
			break;
		}
	}

	class ServiceAdapter extends BaseAdapter {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ServiceViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ServiceViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.item_service, null);
				viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_items);
				viewHolder.checkIcon = (ImageView) convertView.findViewById(R.id.img_selected);
				viewHolder.serviceIcon = (ImageView) convertView.findViewById(R.id.iv_service);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ServiceViewHolder) convertView.getTag();
			}
			// Positions 0 to 6 each have their own icon pair. A selected row gets text colour
			// #2A59A7, the _select icon and the selected check; otherwise it gets #3D3D3D and the
			// plain icons. Both branches set all three views because a recycled view may come from
			// a row in the other state.
			viewHolder.nameText.setText(goodsServices.get(position));
			switch (position) {
			case 0:
				if (selected != null && selected.length != 0 && selected[position]) {
					System.out.println("选择l高速");
					viewHolder.nameText.setTextColor(Color.parseColor("#2A59A7"));
					viewHolder.serviceIcon.setBackgroundResource(R.drawable.bkgs_select);
					viewHolder.checkIcon.setBackgroundResource(R.drawable.iv_select);
				} else {
					System.out.println("没选择高速");
					viewHolder.checkIcon.setBackgroundResource(R.drawable.iv_no_select);
					viewHolder.serviceIcon.setBackgroundResource(R.drawable.bkgs);
					viewHolder.nameText.setTextColor(Color.parseColor("#3D3D3D"));
				}
				break;
			case 1:
				if (selected != null && selected.length != 0 && selected[position]) {
					viewHolder.serviceIcon.setBackgroundResource(R.drawable.xywb_select);
					viewHolder.nameText.setTextColor(Color.parseColor("#2A59A7"));
					viewHolder.checkIcon.setBackgroundResource(R.drawable.iv_select);
				} else {
					viewHolder.serviceIcon.setBackgroundResource(R.drawable.xywb);
					viewHolder.checkIcon.setBackgroundResource(R.drawable.iv_no_select);
					viewHolder.nameText.setTextColor(Color.parseColor("#3D3D3D"));
				}
				break;
			case 2:
				if (selected != null && selected.length != 0 && selected[position]) {
					viewHolder.serviceIcon.setBackgroundResource(R.drawable.zxfw_select);
					viewHolder.checkIcon.setBackgroundResource(R.drawable.iv_select);
					viewHolder.nameText.setTextColor(Color.parseColor("#2A59A7"));
				} else {
					viewHolder.serviceIcon.setBackgroundResource(R.drawable.zxfw);
					viewHolder.checkIcon.setBackgroundResource(R.drawable.iv_no_select);
					viewHolder.nameText.setTextColor(Color.parseColor("#3D3D3D"));
				}
				break;
			case 3:
				if (selected != null && selected.length != 0 && selected[position]) {
					viewHolder.nameText.setTextColor(Color.parseColor("#2A59A7"));
					viewHolder.serviceIcon.setBackgroundResource(R.drawable.byfw_select);
					viewHolder.checkIcon.setBackgroundResource(R.drawable.iv_select);
				} else {
					viewHolder.serviceIcon.setBackgroundResource(R.drawable.byfw);
					viewHolder.checkIcon.setBackgroundResource(R.drawable.iv_no_select);
					viewHolder.nameText.setTextColor(Color.parseColor("#3D3D3D"));
				}
				break;
			case 4:
				if (selected != null && selected.length != 0 && selected[position]) {
					viewHolder.nameText.setTextColor(Color.parseColor("#2A59A7"));
					viewHolder.serviceIcon.setBackgroundResource(R.drawable.qiandan_select);
					viewHolder.checkIcon.setBackgroundResource(R.drawable.iv_select);
				} else {
					viewHolder.serviceIcon.setBackgroundResource(R.drawable.qiandan);
					viewHolder.checkIcon.setBackgroundResource(R.drawable.iv_no_select);
					viewHolder.nameText.setTextColor(Color.parseColor("#3D3D3D"));
				}
				break;
			case 5:
				if (selected != null && selected.length != 0 && selected[position]) {
					viewHolder.nameText.setTextColor(Color.parseColor("#2A59A7"));
					viewHolder.serviceIcon.setBackgroundResource(R.drawable.bgrc_select);
					viewHolder.checkIcon.setBackgroundResource(R.drawable.iv_select);
				} else {
					viewHolder.serviceIcon.setBackgroundResource(R.drawable.bgrc);
					viewHolder.checkIcon.setBackgroundResource(R.drawable.iv_no_select);
					viewHolder.nameText.setTextColor(Color.parseColor("#3D3D3D"));
				}
				break;
			case 6:
				if (selected != null && selected.length != 0 && selected[position]) {
					viewHolder.nameText.setTextColor(Color.parseColor("#2A59A7"));
					viewHolder.serviceIcon.setBackgroundResource(R.drawable.wpfh_select);
					viewHolder.checkIcon.setBackgroundResource(R.drawable.iv_select);
				} else {
					viewHolder.serviceIcon.setBackgroundResource(R.drawable.wpfh);
					viewHolder.checkIcon.setBackgroundResource(R.drawable.iv_no_select);
					viewHolder.nameText.setTextColor(Color.parseColor("#3D3D3D"));
				}
				break;
			// Positions above 6 only get their text set, with no icon or colour change.
			default:
				break;
			}
			return convertView;
		}

		@Override
		public int getCount() {
			// The count follows the resource array, not selected, so selected needs at least this
			// many entries when rows 0 to 6 are drawn.
			return goodsServices.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
	}

	class ServiceViewHolder {
		TextView nameText;
		ImageView checkIcon;
		ImageView serviceIcon;
	}

	public class ServiceOptionPopup extends PopupWindow {
		final SelectServiceActivity selectServiceActivity = SelectServiceActivity.this;

		/**
		 * Building the popup shows it at once at the bottom of parent, so the caller makes no
		 * separate show call.
		 */
		public ServiceOptionPopup(final Context context, View parent, final String firstOption, final String secondOption,
				final boolean isLoadService) {
			super(context);
			View view = View.inflate(context, R.layout.item_popupwindows, null);
			// The fade runs on the whole view, and the slide-in runs only on the inner popup
			// layout.
			Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_ins);
			view.startAnimation(animation);
			LinearLayout popupLayout = (LinearLayout) view.findViewById(R.id.ll_popup);
			Animation slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_2);
			popupLayout.startAnimation(slideInAnimation);

			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.MATCH_PARENT);
			// An empty background together with focusable and outside-touchable lets a touch
			// outside the content or the Back key dismiss the popup.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			// The button ids come from a shared popup layout; the caller's option texts replace
			// their labels.
			Button firstButton = (Button) view.findViewById(R.id.item_popupwindows_camera);
			Button secondButton = (Button) view.findViewById(R.id.item_popupwindows_Photo);
			firstButton.setText(firstOption);
			secondButton.setText(secondOption);
			// Each listener receives this popup, the isLoadService flag and the text of its own
			// option.
			firstButton.setOnClickListener(new ServiceFirstOptionListener(this, isLoadService, firstOption));
			secondButton.setOnClickListener(new ServiceSecondOptionListener(this, isLoadService, secondOption));
		}

	}
}
