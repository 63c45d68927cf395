/*
 * Shows a paged, pull-to-refresh list of orders for one status code, each with a nested route list
 * and pay, cancel and reorder buttons. The status is stored in the fragment arguments and read
 * back in onCreateView, which then requests page 0. Every network callback is given this fragment.
 * Paging runs on pageNum: loadOrders resets it, and LoadMoreTask increments it before it asks for
 * the next page. A cancel arrives as a permission-protected broadcast and is acted on only when
 * its type matches this fragment's status. Every request sends the same four headers read from app
 * config.
 */
package com.zaldenix.app.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zaldenix.app.base.BaseFragment;
import com.zaldenix.c.bean.BalanceInfo;
import com.zaldenix.c.bean.OrderInfos;
import com.zaldenix.c.bean.PayInfo;
import com.zaldenix.app.global.Constants;
import com.zaldenix.c.utils.AppHelper;
import com.zaldenix.c.utils.DateUtils;
import com.zaldenix.ui.view.ErrorHintView;
import com.zaldenix.ui.view.LoadingDialog;
import com.zaldenix.ui.view.MyListView;
import com.zaldenix.ui.view.OrderCancelDialog;
import com.garrodor.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class OrderStateFragment extends BaseFragment implements View.OnClickListener{
	@ViewInject(R.id.hintView)
	ErrorHintView hintView;
	
	/**
	 * Activity context set in onCreateView; receiver registration, unregistration and every header
	 * lookup go through it, so it must be set before any of them run.
	 */
	Context context;
	private View rootView;
	/**
	 * Sent as the status query parameter; in the adapter, 0 is the only value that keeps the pay
	 * and cancel buttons visible.
	 */
	int orderStatus;
	public OrderStateFragment() {
	}
	/**
	 * Puts the status into the arguments as well, because a recreated fragment comes back through
	 * the no-argument constructor and onCreateView reads the status from the arguments.
	 */
	public OrderStateFragment(int orderStatus){
		this.orderStatus = orderStatus;
		Bundle args = new Bundle();
		args.putInt("orderStatus", orderStatus);
		setArguments(args);
	}
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// A view from an earlier onCreateView is detached from its old parent and dropped, so a
		// fresh view is inflated without any parent still attached.
		if(null != rootView){
			ViewGroup parent = (ViewGroup)rootView.getParent();
			if(null != parent){
				parent.removeView(rootView);
			}
			rootView = null;
		}
		// The arguments take priority over the field, so a recreated fragment keeps its status.
		if(null != getArguments()){
			orderStatus = getArguments().getInt("orderStatus");
		}
		rootView = inflater.inflate(R.layout.fragment_order_state, container,false);
		// Injection has to come before loadOrders and setupListeners, because both use hintView
		// and listView.
		ViewUtils.inject(this, rootView);
		context = getActivity();
		loadOrders(orderStatus, 0, false);
		setupListeners();
		return rootView;
	}
	
	//广播接收者
	public CancelReceiver cancelReceiver;
	private void setupListeners(){

		if(cancelReceiver==null){
			cancelReceiver = new CancelReceiver();
		}
		// The receiver gets only broadcasts with this action whose sender holds the order-cancel
		// permission.
		IntentFilter cancelfilter = new IntentFilter("filterCode");
		// The receiver instance is created once and reused across views; each view registers it
		// again.
		context.registerReceiver(cancelReceiver, cancelfilter, Constants.BroadcastConstants.ORDER_CANCEL_PERMISSION, null);
		
		// Pull-down refresh, load-more and item click each get a listener that holds this
		// fragment.
		listView.setOnRefreshListener(new OrderStateRefreshListener(this));
		listView.setMyOnRefreshListener(new OrderStateLoadMoreListener(this));
		listView.setOnItemClickListener(new OrderStateItemClickListener(this));
	}
	/**
	 * Each onCreateView registers the receiver, so each destroyed view unregisters it.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		context.unregisterReceiver(cancelReceiver);
	}
	/**
	 * Stops the refresh indicator on the next pass of the message loop, then attaches a new
	 * adapter; orders must be non-null by then, because getCount reads its size.
	 */
	final void initAdapter() {
		listView.postDelayed(new RefreshCompleteTask(this), 0);
		orderAdapter = new OrderAdapter();
		listView.setAdapter(orderAdapter);
	}
	@Override
	public void onClick(View v) {
		
	}
	@ViewInject(R.id.lv_order)
	PullToRefreshListView listView;
	OrderAdapter orderAdapter;
	OrderCancelDialog dialog;
	OrderInfos orderInfos;
	BalanceInfo balanceInfo;
	PayInfo payInfo;
	private Toast toast;
	ArrayList<OrderInfos.OrderListItem> orders;
	ArrayList<OrderInfos.OrderListItem> moreOrders;
	LoadingDialog loadingDialog;

	/**
	 * 获取余额
	 */
	final void fetchBalance(){
		loadingDialog = LoadingDialog.showLoading(context, "loading...", true, null);
		RequestParams params = new RequestParams();
		// Each header falls back to an empty string when the config key is missing.
		params.addHeader("Mobile", AppHelper.getConfigString(context, "Mobile", ""));
		params.addHeader("Deviceid", AppHelper.getConfigString(context, "Deviceid", ""));
		params.addHeader("Uid", AppHelper.getConfigString(context, "Uid", ""));
		params.addHeader("Skey", AppHelper.getConfigString(context, "Skey", ""));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET,
				"https://api.example/api/v1/user/balance", params, new BalanceRequestCallback(this));
	}
	/**
	 * Sets pageNum to the requested page, so later load-more calls count from there. A non-refresh
	 * load first switches the hint view to the TYPE_4 state; a pull-to-refresh leaves the current
	 * list on screen.
	 */
	private void loadOrders(int status, int page, final boolean isRefresh) {
		pageNum = page;
		if(!isRefresh){
			showErrorState(hintView, Constants.PushConstants.TYPE_4, listView);
		}
		
		listView.getRefreshableView().refreshDrawableState();
		RequestParams params = new RequestParams();
		params.addHeader("Mobile", AppHelper.getConfigString(context, "Mobile", ""));
		params.addHeader("Deviceid", AppHelper.getConfigString(context, "Deviceid", ""));
		params.addHeader("Uid", AppHelper.getConfigString(context, "Uid", ""));
		params.addHeader("Skey", AppHelper.getConfigString(context, "Skey", ""));
		System.out.println(AppHelper.getConfigString(context, "Mobile", ""));
		System.out.println(AppHelper.getConfigString(context, "Deviceid", ""));
		System.out.println(AppHelper.getConfigString(context, "Uid", ""));
		params.addQueryStringParameter("status", "" + status);
		params.addQueryStringParameter("page_num", "" + page);

		HttpUtils httpUtils = new HttpUtils();
		// An expiry of 0 keeps repeated GETs of the same list URL from being answered out of the
		// HTTP cache.
		httpUtils.configCurrentHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.GET,
				"https://api.example/api/v1/user/order_list", params, new OrderListCallback(this,isRefresh));
	}

	/**
	 * 异步加载更多
	 */
	public void loadOrderPage(int status, int page) {
		RequestParams params = new RequestParams();
		params.addHeader("Mobile", AppHelper.getConfigString(context, "Mobile", ""));
		params.addHeader("Deviceid", AppHelper.getConfigString(context, "Deviceid", ""));
		params.addHeader("Uid", AppHelper.getConfigString(context, "Uid", ""));
		params.addHeader("Skey", AppHelper.getConfigString(context, "Skey", ""));
		params.addQueryStringParameter("page_num", "" + page);
		params.addQueryStringParameter("status", "" + status);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.GET,
				"https://api.example/api/v1/user/order_list", params, new LoadMoreCallback(this));
	}
	/**
	 * 取消订单
	 */
	private void cancelOrder(final String order_id, final int position) {
		System.out.println("-------------------------");
		System.out.println(context == null);
		loadingDialog = LoadingDialog.showLoading(context, "loading...", true, null);
		RequestParams params = new RequestParams();
		params.addHeader("Mobile", AppHelper.getConfigString(context, "Mobile", ""));
		params.addHeader("Deviceid", AppHelper.getConfigString(context, "Deviceid", ""));
		params.addHeader("Uid", AppHelper.getConfigString(context, "Uid", ""));
		params.addHeader("Skey", AppHelper.getConfigString(context, "Skey", ""));
		params.addBodyParameter("order_id", order_id);
		params.addBodyParameter("reason", "已不需要车");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.PUT,
				"https://api.example/api/v1/user/order_cancel", params, new CancelOrderCallback(this, position));
	}
	/**
	 * 重写retry回调
	 */
	@Override
	public void onRetry() {
		super.onRetry();
		loadOrders(orderStatus, 0, false);
	}

	/**
	 * 订单页刷新任务
	 */
	class RefreshTask extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			return null;
		}
		@Override
		protected void onPostExecute(String[] result) {
			loadOrders(orderStatus, 0, true);
		}
	}

	/**
	 * Comment: 上拉加载更多任务
	 */
	class LoadMoreTask extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			pageNum++;
			loadOrderPage(orderStatus, pageNum);
		}
	}

	private int pageNum;
	/**
	 * Shared field that getView overwrites on every call with the holder of the row being bound.
	 */
	private ViewHolder holder;

	/**
	 * Orderfragment 内部 adapter
	 */
	class OrderAdapter extends BaseAdapter {
		final OrderStateFragment fragment = OrderStateFragment.this;

		@Override
		public int getCount() {
			// orders is read directly, so replacing or growing it shows up after the adapter is
			// notified or set again.
			return orders.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row gets a holder stored as its tag; a recycled row takes its holder back from
			// the tag.
			holder = null;
			if (convertView == null) {
				convertView = getLayoutInflater(getArguments()).inflate(
						R.layout.item_lv_order, null);
				holder = new ViewHolder();
				holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
				holder.orderId = (TextView) convertView.findViewById(R.id.order_id);
				holder.addressView = (TextView) convertView.findViewById(R.id.tv_send_address);
				holder.phoneView = (TextView) convertView.findViewById(R.id.tv_send_person_phone);
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_send_person_name);
				holder.statusView = (TextView) convertView.findViewById(R.id.tv_status);
				holder.priceView = (TextView) convertView.findViewById(R.id.tv_price_of_discount);
				holder.routeList = (MyListView) convertView.findViewById(R.id.listView_get_address);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The buttons are looked up on every bind and tagged with the current position, so a
			// listener can read the row index from the clicked view even in a recycled row.
			ImageView moreButton = (ImageView) convertView.findViewById(R.id.iv_one_more);
			ImageView cancelButton = (ImageView) convertView.findViewById(R.id.iv_cancle_order);
			ImageView payButton = (ImageView) convertView.findViewById(R.id.iv_pay);
			moreButton.setTag(position);
			payButton.setTag(position);
			cancelButton.setTag(position);
			// date_ship is in seconds and is scaled to milliseconds; for example, 1500000000.5
			// becomes 1500000000500.
			Long time = (long)(1000.0 * orders.get(position).date_ship);
	 		holder.timeView.setText(DateUtils.formatDateMinute(time));//时间
			holder.priceView.setText("￥"
					+ orders.get(position).price_of_discount);
			holder.orderId.setText(orders.get(position).order_id);
			holder.phoneView.setText(orders.get(position).mobile);//电话
			holder.nameView.setText(orders.get(position).user);//名字
			holder.addressView.setText(orders.get(position).address);
			// The nested route list is made non-clickable, unpressed and disabled, so it only
			// displays routes.
			holder.routeList.setClickable(false);
			holder.routeList.setPressed(false);
			holder.routeList.setEnabled(false);
			holder.routeList.setAdapter(new RouteAdapter(orders.get(position).routes));
	
			// 显示order的状态
			switch (orders.get(position).status) {
				case -1:
					holder.statusView.setText("已取消");
					break;
				case 1:
					holder.statusView.setText("等待支付");
					break;
				case 2:
					holder.statusView.setText("等待司机接单");
					break;
				case 3:
					holder.statusView.setText("已分配运输车辆");
					break;
				case 4:// 司机接货途中
					holder.statusView.setText("司机接货途中");
					break;
				case 5:// 到达发货点
					holder.statusView.setText("到达发货点，正在装车");
					break;
				case 6:// 运输途中
					holder.statusView.setText("运输中");
					break;
				case 7:
					holder.statusView.setText("已完成");
					break;
			}
			// New listener instances are made on every bind, and each is given this adapter.
			moreButton.setOnClickListener(new EditOrderClickListener(this));
			payButton.setOnClickListener(new PayClickListener(this));
			cancelButton.setOnClickListener(new CallDialogClickListener(this));
			
			// orderStatus is fixed for the fragment, so in any non-zero list every row hides these
			// buttons; INVISIBLE keeps their layout space.
			if(orderStatus != 0){
				cancelButton.setVisibility(View.INVISIBLE);
				payButton.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}
		
	}

	/**
	 * order页面ViewHolder
	 */
	class ViewHolder {
		TextView timeView;
		TextView orderId;
		TextView priceView;
		TextView phoneView;
		TextView nameView;
		MyListView routeList;
		ImageView iconView;
		TextView addressView;
		TextView statusView;
	}

	/**
	 * 订单路线的adapter
	 */
	class RouteAdapter extends BaseAdapter {
		/**
		 * Each route is a list of strings read by index: 5 is the contact name, 6 the phone and 2
		 * the address.
		 */
		ArrayList<ArrayList<String>> routes;
		public RouteAdapter(ArrayList<ArrayList<String>> routes) {
			this.routes = routes;
		}
		@Override
		public int getCount() {
			return routes.size();
		}
		@Override
		public Object getItem(int position) {
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = getLayoutInflater(getArguments()).inflate(
						R.layout.item_address1, null);
			}
			TextView nameView = (TextView) convertView.findViewById(R.id.tv_get_person_name);//收货地点联系人
			TextView phoneView = (TextView) convertView.findViewById(R.id.tv_get_person_phone);//收货地点联系人电话
			TextView addressView = (TextView) convertView.findViewById(R.id.tv_get_person_address);
			View line = convertView.findViewById(R.id.line);
			ImageView rightView = (ImageView) convertView.findViewById(R.id.arrow_right);
			ImageView iconView = (ImageView) convertView.findViewById(R.id.iv_address);
			TextView getinfoView = (TextView) convertView.findViewById(R.id.tv_get_info);
			LinearLayout personInfoLayout = (LinearLayout) convertView.findViewById(R.id.ll_get_person_info);
			LinearLayout personLayout = (LinearLayout) convertView.findViewById(R.id.ll_get_person);
			// Every shared piece of the item layout is set on each bind, so a recycled row never
			// keeps another row's state.
			personLayout.setBackgroundResource(R.color.white);
			getinfoView.setVisibility(View.GONE);
			rightView.setVisibility(View.GONE);
			personInfoLayout.setVisibility(View.VISIBLE);
			line.setVisibility(View.GONE);
			// The last stop gets the end icon and the rest get the mid icon; with 3 routes,
			// positions 0 and 1 get mid and 2 gets end.
			if (position == routes.size()-1) {
				iconView.setBackgroundResource(R.drawable.end);
				
			} else {
				iconView.setBackgroundResource(R.drawable.mid);
				
			}
			nameView.setText(routes.get(position).get(5));
			phoneView.setText(routes.get(position).get(6));
			addressView.setText(routes.get(position).get(2));
			return convertView;
		}
	}	
	/**
	 * When the type extra is missing it defaults to -1, which matches only a fragment whose status
	 * is -1; a missing position defaults to -1 and is passed on as is.
	 */
	class CancelReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("收到广播了----");
			String messageCode = intent.getStringExtra("broadcast_intent");
			if (messageCode.equals("order_cancel")) {
				int type = intent.getIntExtra("type", -1);
				if(orderStatus == type){
					System.out.println("" + orders.size() + "receiver-----------");
					String order_id = intent.getStringExtra("order_id");
					int position = intent.getIntExtra("position", -1);
					cancelOrder(order_id, position);
				}
			
			}
		}
		
	}
	
}
