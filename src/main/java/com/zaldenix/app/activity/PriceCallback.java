/*
 * Handles the HTTP reply of a freight price request from the order screen. A successful response
 * is parsed with Gson into the activity's priceBean. When its rcode is "0", the total price is
 * written into showPriceText and priceAdapter is notified of a data change. Any other rcode shows
 * an error toast. A failed request shows one of two toasts, depending on whether a network is
 * available.
 */
package com.zaldenix.app.activity;

import android.widget.Toast;

import com.google.gson.Gson;
import com.zaldenix.c.bean.PriceBean;
import com.zaldenix.c.utils.AppHelper;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class PriceCallback extends RequestCallBack<String> {
    final EditOrderActivity activity;

    PriceCallback(EditOrderActivity activity) {
        super();
        this.activity = activity;
    }

    public void onFailure(HttpException httpexception, String s) {
        // The toast text depends on the device's network state, so a failed request is reported
        // differently from having no connection.
        if (AppHelper.isNetworkAvailable(activity))
            Toast.makeText(activity.getApplicationContext(), "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25,\u8bf7\u7a0d\u540e\u518d\u8bd5", Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(activity.getApplicationContext(), "\u8bf7\u68c0\u67e5\u7f51\u7edc", Toast.LENGTH_SHORT).show();
    }

    public void onSuccess(ResponseInfo responseinfo) {
        String result = (String) responseinfo.result;
        System.out.println((new StringBuilder(String.valueOf(result))).append(
                "<<<<<<<<<<<<<<<<").toString());
        Gson gson = new Gson();
        activity.priceBean = gson.fromJson(result, PriceBean.class);
        System.out.println((new StringBuilder(
                String.valueOf(activity.priceBean.service_fee)))
                .append("----------").toString());
        // rcode is compared as a string, so a missing rcode takes the error branch.
        if ("0".equals(activity.priceBean.rcode)) {
            // The label is built as the fixed prefix, then total_price, then the fixed unit
            // suffix.
            StringBuilder priceText = new StringBuilder("总价:");
            priceText.append(activity.priceBean.total_price).append("元");
            activity.showPriceText.setText(priceText.toString());
            // The adapter is refreshed only after priceBean has been replaced.
            activity.priceAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(activity.getApplicationContext(), "\u83b7\u53d6\u5f53\u524d\u8fd0\u8d39\u5931\u8d25", Toast.LENGTH_SHORT).show();
        }
    }
}
