/*
 * Handles the reply to a balance request for an order-state fragment. On success it parses the
 * JSON with Gson and stores it on the fragment. When the reply code is "0", it copies the balance
 * into the fragment's pay info and opens the payment screen with that info. On failure it shows a
 * message chosen by network state. Both paths first dismiss the fragment's loading dialog.
 */
package com.zaldenix.app.fragment;

import android.content.Intent;

import com.google.gson.Gson;
import com.zaldenix.app.activity.PayActivity;
import com.zaldenix.c.bean.BalanceInfo;
import com.zaldenix.c.utils.AppHelper;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class BalanceRequestCallback extends RequestCallBack<String> {

	final OrderStateFragment fragment;

	BalanceRequestCallback(OrderStateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		fragment.loadingDialog.dismiss();
		String json = responseInfo.result;
		System.out.println(json);
		Gson gson = new Gson();
		fragment.balanceInfo = gson.fromJson(json, BalanceInfo.class);
		// Any other code ends here, with only the dialog dismissed and the parsed reply kept on
		// the fragment.
		if ("0".equals(fragment.balanceInfo.rcode)) {
			fragment.payInfo.balance = fragment.balanceInfo.data.balance;
			if (fragment.payInfo != null) {
				Intent payIntent = new Intent(fragment.context, PayActivity.class);
				payIntent.putExtra("pay_info", fragment.payInfo);
				fragment.startActivity(payIntent);
			}
		}

	}

	@Override
	public void onFailure(HttpException error, String msg) {
		fragment.loadingDialog.dismiss();
		if (AppHelper.isNetworkAvailable(fragment.getActivity())) {
			fragment.showCustomToast("服务器忙,请稍后再试", -1);
		} else {
			fragment.showCustomToast("网络连接不可用,请检查", -1);
		}
	}

}
