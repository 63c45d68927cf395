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
    /**
     * Despite its name, this field holds the owning fragment.
     */
    final OrderFragment callback;

    OrderMoreCallback(OrderFragment orderFragment) {
        callback = orderFragment;
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        String result = (String) responseInfo.result;
        System.out.println("-" + result);
        Gson gson = new Gson();
        callback.orderInfos = gson.fromJson(result, OrderInfos.class);
        if ("0".equals(callback.orderInfos.rcode)) {
            callback.moreOrders = callback.orderInfos.data;
            // Appends to the list the adapter shows; the redraw runs one second later.
            callback.orders.addAll(callback.moreOrders);
            callback.orderListView
                    .postDelayed(new OrderMoreRunnable(this), 1000);
        } else {
            callback.orderListView.completeRefresh();
            callback.showCustomToast("服务器忙,请稍后再试", -1);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        callback.orderListView.completeRefresh();
        if (AppHelper.isNetworkAvailable(callback.getActivity())) {
            callback.showCustomToast("服务器忙,请稍后再试", -1);
        } else {
            callback.showCustomToast("网络连接不可用,请检查", -1);
        }
    }
}
