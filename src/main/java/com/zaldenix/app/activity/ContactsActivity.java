/*
 * Shows the user's saved contact addresses in a pull-to-refresh list with swipe menus, fetched
 * from a remote endpoint. onCreate injects the views, wires the back and add buttons, starts the
 * first GET through fetchAddressList, and then installs ContactsAdapter, which renders addressList
 * row by row. Each request carries the same four credential headers read from app config. Its
 * response goes to a callback object built with this activity: ContactsLoadCallback for the list,
 * ContactsListCallback for a deletion. The list is fetched again in onRestart and onRetry, and the
 * call and order buttons in each row carry their row index as a tag.
 */
package com.zaldenix.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldenix.app.base.BaseActivity;
import com.zaldenix.c.bean.ContactsInfo;
import com.zaldenix.app.global.Global;
import com.zaldenix.c.utils.AppHelper;
import com.zaldenix.ui.view.ErrorHintView;
import com.zaldenix.ui.view.LoadingDialog;
import com.garrodor.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;

import java.util.ArrayList;

/**
 * 联系人
 * 
 */
public class ContactsActivity extends BaseActivity implements
		View.OnClickListener, edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.a.a {

	@ViewInject(R.id.iv_back)
	private ImageView backView;
	@ViewInject(R.id.ll_add_contacts)
	private ImageView addContactsView;
	@ViewInject(R.id.lv_contacts)
	PullToRefreshSwipeMenuListView contactsListView;
	/**
	 * Reassigned on every getView call, so it only refers to the row being bound at that moment.
	 */
	private ViewHolder viewHolder;
	/**
	 * Sent as page_num with every list fetch; with these values the request asks for page 0
	 * holding up to 20 entries.
	 */
	private int pageNum = 0;
	private int pageCount = 20;
	private LoadingDialog dialog;
	@ViewInject(R.id.hintView)
    ErrorHintView hintView;
	
	//-----------循环数据-------------
	ArrayList<ContactsInfo.AddressInfo> addressList;
	ContactsAdapter adapter;
	ContactsInfo contactsInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts);
		// Must run before initListeners and initList, which dereference the injected views;
		// without it they would still be null.
		ViewUtils.inject(this);
		initData();
		initListeners();
		refreshData();
		initList();

	}

	private void initListeners() {
		backView.setOnClickListener(this);
		addContactsView.setOnClickListener(this);
	}

	// 初始化列表控件
	private void initList() {
		adapter = new ContactsAdapter();
		contactsListView.setAdapter(adapter);
		contactsListView.setPullRefreshEnable(true);
		contactsListView.setPullLoadEnable(true);
		contactsListView.setXListViewListener(this);
		ContactsMenuCreator creator = new ContactsMenuCreator(this);
		contactsListView.setMenuCreator(creator);

		contactsListView
				.setOnMenuItemClickListener(new ContactsMenuItemListener(this));
		contactsListView.setOnItemClickListener(new AddressItemClickListener(this));
	}

	// 刷新数据
	final void refreshData() {
		fetchAddressList();
	}

	// 删除单个联系人
	void deleteAddress(final int addressId) {

		// Puts the hint view into its loading state over the list while the request runs.
		showErrorState(hintView, Global.HintState.LOADING, contactsListView);

		RequestParams params = new RequestParams();
		// Same four headers as fetchAddressList; a config value that is not set is sent as an
		// empty string.
		params.addHeader("Mobile",
				AppHelper.getConfigString(this, "Mobile", ""));
		params.addHeader("Deviceid",
				AppHelper.getConfigString(this, "Deviceid", ""));
		params.addHeader("Uid",
				AppHelper.getConfigString(this, "Uid", ""));
		params.addHeader("Skey",
				AppHelper.getConfigString(this, "Skey", ""));
		System.out.println(AppHelper.getConfigString(this, "Mobile", ""));
		System.out.println(AppHelper.getConfigString(this, "Deviceid", "")
				+ "<<<<<<<<<<");
		System.out.println(AppHelper.getConfigString(this, "Uid", ""));

		// The id goes in the query string, e.g. id=15 for addressId 15, on a DELETE to the same
		// path the list is read from.
		params.addQueryStringParameter("id", addressId + "");

		// A fresh HttpUtils per request, with a cache expiry of 0 so the response is not served
		// from the HttpUtils cache.
		HttpUtils http = new HttpUtils();

		// 设置当前请求的缓存时间
		http.configCurrentHttpCacheExpiry(0);
		http.send(
				HttpRequest.HttpMethod.DELETE,
				"https://userapp.service.example/api/v1/user/common_address",
				params,
				new ContactsListCallback(this));
	}

	/**
	 * 拉取常用地址列表数据
	 */
	private void fetchAddressList() {

		showErrorState(hintView, Global.HintState.LOADING, contactsListView);

		RequestParams params = new RequestParams();
		params.addHeader("Mobile",
				AppHelper.getConfigString(this, "Mobile", ""));
		params.addHeader("Deviceid",
				AppHelper.getConfigString(this, "Deviceid", ""));
		params.addHeader("Uid",
				AppHelper.getConfigString(this, "Uid", ""));
		params.addHeader("Skey",
				AppHelper.getConfigString(this, "Skey", ""));
		System.out.println(AppHelper.getConfigString(this, "Mobile", ""));
		System.out.println(AppHelper.getConfigString(this, "Deviceid", "")
				+ "<<<<<<<<<<");
		System.out.println(AppHelper.getConfigString(this, "Uid", ""));

		// Both page values are turned into decimal strings by concatenating them with "".
		params.addQueryStringParameter("page_num", pageNum + "");
		params.addQueryStringParameter("page_count", pageCount + "");

		HttpUtils http = new HttpUtils();
		// 设置当前请求的缓存时间
		http.configCurrentHttpCacheExpiry(0);
		http.send(
				HttpRequest.HttpMethod.GET,
				"https://userapp.service.example/api/v1/user/common_address",
				params,
				new ContactsLoadCallback(this));
	}

	private void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.ll_add_contacts:
			Intent intent = new Intent(this, AddContactsActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Fetches again when the screen returns to the front, e.g. after AddContactsActivity has
		// added an entry.
		fetchAddressList();
		// Redraws from the current addressList right away; the newly requested data arrives later
		// through the callback.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onRetry() {
		super.onRetry();
		fetchAddressList();
	}
	
	final void onRefreshComplete() {

		// Updates the list's time label, then ends both the refresh and the load-more indicators
		// so neither keeps spinning.
		contactsListView.setRefreshTime(edu.swu.pulltorefreshswipemenulistview.library.a.a.a(getApplicationContext()));
		contactsListView.stopRefresh();
		contactsListView.stopLoadMore();

	}


	@Override
	public void b() {
		// Defers the work by 2000 ms, posting a RefreshTimeRunnable on the list view's message
		// queue.
		contactsListView.postDelayed(new RefreshTimeRunnable(this), 2000);

	}

	@Override
	public void c() {
		// Same 2000 ms delay, but posts a LoadMoreRunnable instead.
		contactsListView.postDelayed(new LoadMoreRunnable(this), 2000);
	}

	class ContactsAdapter extends BaseAdapter {
		final ContactsActivity activity = ContactsActivity.this;

		@Override
		public int getCount() {
			// A null list, as before the first response, shows as an empty list instead of
			// throwing.
			return addressList!=null?addressList.size():0;
		}

		@Override
		public Object getItem(int position) {

			// Returns the index itself, not the address entry; callers must look the entry up in
			// addressList.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			viewHolder = null;
			// Rows are recycled: a row is inflated only when there is no convertView, and the
			// ViewHolder stored as its tag spares later lookups.
			if (convertView == null) {

				convertView = getLayoutInflater().inflate(
						R.layout.item_contacts, null);
				viewHolder = new ViewHolder();

				viewHolder.phoneView = (TextView) convertView
						.findViewById(R.id.tv__phone); // 电话

				viewHolder.addressView = (TextView) convertView
						.findViewById(R.id.tv_address); // 地址

				viewHolder.carButton = (ImageView) convertView
						.findViewById(R.id.iv_car); // 下单按钮
				viewHolder.telButton = (ImageView) convertView
						.findViewById(R.id.iv_tel); // 电话按钮

				viewHolder.nameView = (TextView) convertView
						.findViewById(R.id.tv_name); // 名称

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			ImageView telButton = (ImageView) convertView
					.findViewById(R.id.iv_tel);
			// The tag carries the row index so the shared click listeners can tell which entry was
			// tapped.
			telButton.setTag(position);
			ImageView carButton = (ImageView) convertView
					.findViewById(R.id.iv_car);
			carButton.setTag(position);

			/* 从地址编辑界面选择联系人时隐藏下单按钮 */
			if ("2222".equals(getIntent().getStringExtra("SelectAddressActivity"))) {
				// "2222" matches the extra EditAddressActivity sets when it opens this screen to
				// pick a contact; in that mode the order button is hidden.
				carButton.setVisibility(View.GONE);
			} 

			// 点拨打电话按钮
			telButton.setOnClickListener(new CallClickListener(this));

			// 点击下单按钮
			carButton.setOnClickListener(new OrderClickListener(this));

			viewHolder.phoneView.setText(addressList.get(position).mobile);
			viewHolder.addressView.setText(addressList.get(position).address);
			viewHolder.nameView.setText(addressList.get(position).name);

			return convertView;
		}

	}

	/**
	 * Holds the five row views, looked up once for each inflated row.
	 */
	class ViewHolder {
		TextView phoneView; // 电话
		TextView addressView; // 地址
		ImageView carButton; // 下单按钮
		ImageView telButton; // 打电话按钮
		TextView nameView; // 名称
	}
}
