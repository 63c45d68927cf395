/*
 * Handles the reply to a verification-code request from RegistFragment. It closes the loading
 * dialog. When the JSON has an rcode of 0, it shows a sent toast and starts the fragment's
 * countdown; otherwise it shows the server's msg. A failed request shows a toast chosen by network
 * state.
 */
package com.zaldenix.app.fragment;

import com.zaldenix.c.utils.AppHelper;
import com.garrodor.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class SendCodeCallback extends RequestCallBack<String> {

    final RegistFragment fragment;

    SendCodeCallback(RegistFragment registFragment) {
        fragment = registFragment;
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        String result = (String) responseInfo.result;
        System.out.println(result);
        fragment.loadingDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(result);
            System.out.println(jsonObject.has("rcode"));
            // getInt throws if rcode cannot be read as a number, and getString throws if msg is
            // missing. Either exception is only printed, so no toast appears.
            if (jsonObject.has("rcode")
                    && "0".equals(jsonObject.getInt("rcode") + "")) {
                fragment.showCustomToast("您的验证码已发送,请注意短信查收!", -1);
                fragment.startCountdown();
            } else {
                fragment.showCustomToast(jsonObject.getString("msg"),
                        R.drawable.tips_cry);
            }
        } catch (JSONException e) {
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
