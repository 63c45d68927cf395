/*
 * Handles the reply to a load-more request for WayBillFragment. On rcode "0" the new page is
 * appended to waybillRows right away, and WayBillMoreRunnable redraws the list and calls
 * completeRefresh 1000 ms later. Otherwise, or on a failed request, completeRefresh runs
 * immediately and a toast is shown; on failure PrefUtils' network check picks the toast.
 */
package com.zaldenix.app.fragment;

import com.baidu.location.utils.PrefUtils;
import com.google.gson.Gson;
import com.zaldenix.c.bean.WayBillInfos;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class WayBillMoreCallback extends RequestCallBack<String> {
	final WayBillFragment fragment;

	WayBillMoreCallback(WayBillFragment waybillFragment) {
		fragment = waybillFragment;
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		String result = (String) responseInfo.result;
		System.out.println("-" + result);
		Gson gson = new Gson();
		fragment.waybillInfos = gson.fromJson(result, WayBillInfos.class);
		if ("0".equals(fragment.waybillInfos.rcode)) {
			fragment.moreRows = fragment.waybillInfos.data;
			// Appending needs waybillRows from an earlier load.
			fragment.waybillRows.addAll(fragment.moreRows);
			fragment.waybillListView.postDelayed(new WayBillMoreRunnable(this), 1000);
		} else {
			fragment.waybillListView.completeRefresh();
			fragment.showCustomToast("网络忙,请稍后再试", -1);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		fragment.waybillListView.completeRefresh();
		if (PrefUtils.isNetworkConnected(fragment.getActivity())) {
			fragment.showCustomToast("网络忙,请稍后再试", -1);
		} else {
			fragment.showCustomToast("请检查网络连接", -1);
		}
	}
}
