/*
 * Handles the reply to a load-more request for OrderFragment. On rcode "0" the parsed page is
 * appended to orders at once, and OrderMoreRunnable redraws the list and calls completeRefresh
 * 1000 ms later. A non-zero rcode or a failed request calls completeRefresh immediately and shows
 * a toast.
 */
package com.zaldenix.app.fragment;

import com.google.gson.Gson;
import com.zaldenix.c.bean.OrderInfos;
import com.zaldenix.c.utils.AppHelper;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 加载更多回调接口
 * 
 */
class OrderMoreCallback extends RequestCallBack<String> {
    final OrderFragment fragment;

    OrderMoreCallback(OrderFragment orderFragment) {
        fragment = orderFragment;
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        String result = (String) responseInfo.result;
        System.out.println("-" + result);
        Gson gson = new Gson();
        fragment.orderInfos = gson.fromJson(result, OrderInfos.class);
        if ("0".equals(fragment.orderInfos.rcode)) {
            fragment.moreOrders = fragment.orderInfos.data;
            // addAll changes the shared orders list in place, so orders must already exist from
            // the first load. The adapter only learns of the new rows when the posted runnable
            // runs.
            fragment.orders.addAll(fragment.moreOrders);
            fragment.orderListView
                    .postDelayed(new OrderMoreRunnable(this), 1000);
        } else {
            fragment.orderListView.completeRefresh();
            fragment.showCustomToast("服务器忙,请稍后再试", -1);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        fragment.orderListView.completeRefresh();
        if (AppHelper.isNetworkAvailable(fragment.getActivity())) {
            fragment.showCustomToast("服务器忙,请稍后再试", -1);
        } else {
            fragment.showCustomToast("网络连接不可用,请检查", -1);
        }
    }
}
