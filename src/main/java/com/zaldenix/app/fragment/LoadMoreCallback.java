/*
 * Handles the reply to a load-more request for the order list. A failure ends the list's loading
 * indicator and toasts a message chosen by connectivity. On success Gson parses the body into
 * fragment.orderInfos; for rcode "0" the new page is appended to fragment.orders. An empty page
 * ends loading with a no-more-data toast, while a non-empty one leaves the adapter refresh to
 * RefreshDoneTask one second later.
 */
package com.zaldenix.app.fragment;

import com.google.gson.Gson;
import com.zaldenix.c.bean.OrderInfos;
import com.zaldenix.c.utils.AppHelper;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class LoadMoreCallback extends RequestCallBack<String> {
	final OrderStateFragment fragment;

	LoadMoreCallback(OrderStateFragment orderStateFragment) {
		this.fragment = orderStateFragment;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		this.fragment.listView.completeRefresh();
		if (AppHelper.isNetworkAvailable(this.fragment.getActivity())) {
			this.fragment.showCustomToast("服务器忙,请稍后再试", -1);
			return;
		}
		this.fragment.showCustomToast("网络连接不可用,请检查", -1);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String result = responseInfo.result;
		System.out.println("-" + result);
		Gson gson = new Gson();
		this.fragment.orderInfos = gson.fromJson(result,
				OrderInfos.class);
		if ("0".equals(this.fragment.orderInfos.rcode)) {
			this.fragment.moreOrders = this.fragment.orderInfos.data;
			this.fragment.orders.addAll(this.fragment.moreOrders);
			// addAll has already run, so an empty page leaves the list unchanged and only the
			// indicator is closed.
			if (this.fragment.moreOrders.size() == 0) {
				this.fragment.listView.completeRefresh();
				this.fragment.showToast("没有更多数据了", 0);
			} else {
				// The list already holds the new items here; the adapter is notified only when
				// RefreshDoneTask runs 1000 ms later.
				this.fragment.listView.postDelayed(
						new RefreshDoneTask(this), 1000L);
			}
		} else {
			this.fragment.listView.completeRefresh();
			this.fragment.showCustomToast("服务器忙,请稍后再试", -1);
		}

	}
}
