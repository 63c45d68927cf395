/*
 * Fills MineFragment's mobile and balance views from a user-info reply. The JSON is parsed into
 * fragment.user; on rcode 0 it writes data.mobile and the balance with a 元 suffix. A non-zero
 * rcode or a failed request shows a toast, chosen by network state on failure.
 */
package com.zaldenix.app.fragment;

import com.google.gson.Gson;
import com.zaldenix.c.bean.UserBean;
import com.zaldenix.c.utils.AppHelper;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class UserInfoCallback extends RequestCallBack<String> {
    final MineFragment fragment;

    UserInfoCallback(MineFragment mineFragment) {
        fragment = mineFragment;
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        System.out.println(responseInfo.result + "<<<<<<<<<");
        String json = (String) responseInfo.result;
        System.out.println(json);
        Gson gson = new Gson();
        fragment.user = gson.fromJson(json, UserBean.class);
        // rcode is compared as a number here, unlike the string "0" checks in the other callbacks.
        if (fragment.user.rcode == 0) {
            fragment.mobileView.setText(fragment.user.data.mobile);
            fragment.balanceView.setText(fragment.user.data.balance + "元");
        } else {

            fragment.showCustomToast("获取用户信息失败", -1);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        if (AppHelper.isNetworkAvailable(fragment.getActivity())) {
            fragment.showCustomToast("获取用户信息失败", -1);
        } else {
            fragment.showCustomToast("网络连接不可用,请检查", -1);
        }

    }

}
