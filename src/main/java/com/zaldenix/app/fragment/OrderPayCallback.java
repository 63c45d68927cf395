/*
 * Handles a balance reply for OrderFragment. It closes the loading dialog and parses the JSON into
 * balanceInfo. On rcode "0" it copies the balance into the fragment's payInfo and opens
 * PayActivity with it under "pay_info". Any other rcode does nothing more. A failed request shows
 * a toast chosen by network state.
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

class OrderPayCallback extends RequestCallBack<String> {

    final OrderFragment fragment;

    OrderPayCallback(OrderFragment orderFragment) {
        fragment = orderFragment;
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        fragment.loadingDialog.dismiss();
        String result = (String) responseInfo.result;
        System.out.println(result);
        Gson gson = new Gson();
        fragment.balanceInfo = gson.fromJson(result, BalanceInfo.class);
        if ("0".equals(fragment.balanceInfo.rcode)) {
            // payInfo is filled by OrderPayClickListener before loadBalance is called, so the
            // order's price list and id are already set here.
            fragment.payInfo.balance = fragment.balanceInfo.data.balance;
            if (fragment.payInfo != null) {
                Intent intent = new Intent(fragment.getActivity(),
                        PayActivity.class);
                intent.putExtra("pay_info", fragment.payInfo);
                fragment.startActivity(intent);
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
