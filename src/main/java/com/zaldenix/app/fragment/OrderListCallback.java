/*
 * Handles the reply to a first-page order request, made either on initial load or on
 * pull-to-refresh as set by isRefresh. Success with rcode "0" replaces fragment.orders with the
 * parsed data. An initial load then sets the hint view to TYPE_1 and builds the adapter through
 * initAdapter, while a refresh notifies the existing adapter and ends the refresh indicator. A
 * failure shows TYPE_3 when the network is available and TYPE_2 when it is not.
 */
package com.zaldenix.app.fragment;

import com.google.gson.Gson;
import com.zaldenix.c.bean.OrderInfos;
import com.zaldenix.app.global.Constants;
import com.zaldenix.c.utils.AppHelper;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class OrderListCallback extends
		RequestCallBack<String> {
	final OrderStateFragment fragment;
	/**
	 * True for pull-to-refresh; that path requires orderAdapter to already exist, since it only
	 * notifies the adapter and never creates one.
	 */
	private final boolean isRefresh;

	OrderListCallback(OrderStateFragment orderStateFragment, boolean refresh) {
		this.fragment = orderStateFragment;
		this.isRefresh = refresh;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		if(this.isRefresh) {
			this.fragment.listView.onRefreshComplete();
		}
		if (AppHelper.isNetworkAvailable(this.fragment.context)) {
			this.fragment.showErrorState(this.fragment.hintView, Constants.PushConstants.TYPE_3, this.fragment.listView);
		} else {
			this.fragment.showErrorState(this.fragment.hintView, Constants.PushConstants.TYPE_2, this.fragment.listView);
		}
	}

	@Override
	public void onSuccess(
			ResponseInfo<String> responseInfo) {
		String result = responseInfo.result;
		System.out.println(result + "<<<<<<<<<<<");
		Gson gson = new Gson();
		this.fragment.orderInfos = gson.fromJson(result,
				OrderInfos.class);
		if ("0".equals(this.fragment.orderInfos.rcode)) {
			// An initial load creates the adapter after orders is assigned, so the adapter is
			// built over the new data.
			if(!isRefresh) {
				this.fragment.orders = this.fragment.orderInfos.data;
				this.fragment.showErrorState(this.fragment.hintView, Constants.PushConstants.TYPE_1, this.fragment.listView);
				fragment.initAdapter();
			}else {
				this.fragment.orders = this.fragment.orderInfos.data;
				this.fragment.orderAdapter.notifyDataSetChanged();
				this.fragment.listView.onRefreshComplete();
			}
		} else {
			// A non-"0" rcode ends the refresh indicator and shows TYPE_3 on both paths, whereas
			// onFailure ends the indicator only for a refresh.
			this.fragment.listView.onRefreshComplete();
			this.fragment.showErrorState(this.fragment.hintView,Constants.PushConstants.TYPE_3,this.fragment.listView);
		}
	}
}
