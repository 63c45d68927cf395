/*
 * Handles the reply to an order-list request for OrderFragment. The JSON is parsed into
 * fragment.orderInfos. On rcode "0" its data becomes fragment.orders. The first load (isRefresh
 * false) then sets the loaded state and builds the adapter, while a refresh notifies the existing
 * adapter and ends the list's refresh state. A non-zero rcode or a failed request shows an error
 * state in hintView.
 */
package com.zaldenix.app.fragment;

import com.google.gson.Gson;
import com.zaldenix.c.bean.OrderInfos;
import com.zaldenix.app.global.Constants;
import com.zaldenix.c.utils.AppHelper;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class OrderLoadCallback extends RequestCallBack<String> {

    /**
     * False for the first load; true when reloading a list that already has orderAdapter.
     */
    private final boolean isRefresh;
    final OrderFragment fragment;

    OrderLoadCallback(OrderFragment orderFragment, boolean isRefresh) {
        fragment = orderFragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        String result = (String) responseInfo.result;
        System.out.println(result + "<<<<<<<<<<<");
        Gson gson = new Gson();
        fragment.orderInfos = gson.fromJson(result, OrderInfos.class);
        if ("0".equals(fragment.orderInfos.rcode)) {
            if (!isRefresh) {
                fragment.orders = fragment.orderInfos.data;
                fragment.showErrorState(fragment.hintView,
                        Constants.PushConstants.TYPE_1, fragment.orderListView);
                fragment.setupAdapter();
            } else {
                fragment.orders = fragment.orderInfos.data;
                // The orders reference was just replaced, so this redraw shows the new rows only
                // if the adapter reads fragment.orders each time.
                fragment.orderAdapter.notifyDataSetChanged();
                fragment.orderListView.onRefreshComplete();
            }
        } else {
            fragment.orderListView.onRefreshComplete();
            // 请求未成功的提示
            fragment.showErrorState(fragment.hintView,
                    Constants.PushConstants.TYPE_3, fragment.orderListView);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        if (isRefresh) {
            fragment.orderListView.onRefreshComplete();
        }
        // TYPE_3 means the server failed; TYPE_2 means there is no network.
        if (AppHelper.isNetworkAvailable(fragment.getActivity())) {
            fragment.showErrorState(fragment.hintView,
                    Constants.PushConstants.TYPE_3, fragment.orderListView);
        } else {
            fragment.showErrorState(fragment.hintView,
                    Constants.PushConstants.TYPE_2, fragment.orderListView);
        }
    }
}
