/*
 * Handles the reply to a registration request from RegistFragment. It closes the loading dialog
 * and reads rcode and msg with org.json. On "0" it shows a success toast and switches the host
 * activity to page 0; otherwise it shows the server's msg. Parse errors are only printed.
 */
package com.zaldenix.app.fragment;

import com.zaldenix.app.activity.LoginAndRegistActivity;
import com.zaldenix.c.utils.AppHelper;
import com.garrodor.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

class RegisterCallback extends RequestCallBack<String> {
    final RegistFragment fragment;

    RegisterCallback(RegistFragment registFragment) {
        fragment = registFragment;
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        fragment.loadingDialog.dismiss();
        System.out.println(responseInfo.result.toString() + "-------");
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.result
                    .toString());
            // optString does not throw on a missing key, so a reply without rcode falls to the
            // else branch.
            String rcode = jsonObject.optString("rcode");
            String msg = jsonObject.optString("msg");
            if ("0".equals(rcode)) {
                fragment.showCustomToast("注册成功", R.drawable.tips_smile);
                ((LoginAndRegistActivity) fragment.getActivity()).showPage(0);
            } else {
                fragment.showCustomToast(msg, R.drawable.tips_smile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        fragment.loadingDialog.dismiss();
        if (AppHelper.isNetworkAvailable(fragment.getActivity())) {
            fragment.showCustomToast("服务器忙,请稍后再试", R.drawable.tips_cry);
        } else {
            fragment.showCustomToast("网络连接不可用,请检查", R.drawable.tips_cry);
        }
    }
}
