/*
 * Handles the reply to a waybill-list request for WayBillFragment. On rcode "0" it writes
 * total_price into the total view and makes the reply's data the fragment's waybillRows before
 * either branch runs. Any other rcode, or a failed request, shows an error state in hintView.
 * TYPE_2 is chosen only when PrefUtils reports no network.
 */
package com.zaldenix.app.fragment;

import com.baidu.location.utils.PrefUtils;
import com.google.gson.Gson;
import com.zaldenix.c.bean.WayBillInfos;
import com.zaldenix.app.global.Constants;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * isRefresh chooses between the first load, which builds the adapter, and a refresh, which
 * shows the reply's rows in the adapter it has.
 */
class WayBillLoadCallback extends RequestCallBack<String> {

	private final boolean isRefresh;
	final WayBillFragment fragment;

	WayBillLoadCallback(WayBillFragment waybillFragment, boolean isRefresh) {
		fragment = waybillFragment;
		this.isRefresh = isRefresh;
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		String result = (String) responseInfo.result;
		System.out.println(result + "<<<<<<<<<<<<<");
		Gson gson = new Gson();
		fragment.waybillInfos = gson.fromJson(result, WayBillInfos.class);
		if ("0".equals(fragment.waybillInfos.rcode)) {
			fragment.totalConsumptionView.setText(fragment.waybillInfos.total_price + "");
			// Both branches read waybillRows, so it is set first. On a refresh this swaps the list
			// reference rather than filling the old list.
			fragment.waybillRows = fragment.waybillInfos.data;
			// On the first load the adapter is built from the rows.
			if (!isRefresh) {
				System.out.println("all_list.size():" + fragment.waybillRows.size());
				fragment.initAdapter();
				fragment.showErrorState(fragment.hintView, Constants.PushConstants.TYPE_1, fragment.waybillListView);
			} else {
				// This redraw shows the new rows only if the adapter reads fragment.waybillRows
				// each time.
				fragment.adapter.notifyDataSetChanged();
				fragment.waybillListView.onRefreshComplete();
			}
		} else {
			fragment.showErrorState(fragment.hintView, Constants.PushConstants.TYPE_3, fragment.waybillListView);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		System.out.println(msg);
		if (PrefUtils.isNetworkConnected(fragment.getActivity())) {
			fragment.showErrorState(fragment.hintView, Constants.PushConstants.TYPE_3, fragment.waybillListView);
		} else {
			fragment.showErrorState(fragment.hintView, Constants.PushConstants.TYPE_2, fragment.waybillListView);
		}

	}
}
