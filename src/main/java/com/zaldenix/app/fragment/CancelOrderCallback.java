/*
 * Receives the reply to a cancel-order request for the order at one list position. Both outcomes
 * first dismiss the fragment's loading dialog. A failure toasts a server-busy or no-network
 * message chosen by connectivity. A success parses the JSON, and for rcode "0" removes that order
 * from fragment.orders and refreshes the adapter.
 */
package com.zaldenix.app.fragment;

import com.zaldenix.c.utils.AppHelper;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class CancelOrderCallback extends RequestCallBack<String> {
	CancelOrderCallback(OrderStateFragment orderStateFragment, int pos) {
		this.fragment = orderStateFragment;
		this.position = pos;
	}

	/**
	 * Index into fragment.orders captured when the request was made; it points at the right order
	 * only if the list is unchanged until the reply arrives.
	 */
	private final int position;
	final OrderStateFragment fragment;
	@Override
	public void onFailure(HttpException error, String msg) {
		this.fragment.loadingDialog.dismiss();
		if (AppHelper.isNetworkAvailable(this.fragment.getActivity())) {
			this.fragment.showCustomToast("服务器忙,请稍后再试", -1);
			return;
		}
		this.fragment.showCustomToast("网络连接不可用,请检查", -1);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		this.fragment.loadingDialog.dismiss();
		String result = responseInfo.result;
		System.out.println(result);
		try {
			JSONObject jsonObject = new JSONObject(result);
			// optString returns "" for a missing key, so only an explicit "0" counts as success;
			// any other code shows the server's msg text instead.
			if ("0".equals(jsonObject.optString("rcode"))) {
				this.fragment.showCustomToast("订单已取消", -1);
				this.fragment.orders.remove(this.position);
				this.fragment.orderAdapter.notifyDataSetChanged();
			} else {
				this.fragment.showCustomToast(jsonObject.optString("msg"),
						-1);
			}
		} catch (JSONException e) {
			// A malformed body is only logged; the dialog is already dismissed and the list is
			// left untouched.
			e.printStackTrace();
		}

	}
}
