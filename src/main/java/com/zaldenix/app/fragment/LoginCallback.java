/*
 * Handles the reply to a login request for LoginFragment. It closes the loading dialog and parses
 * the JSON into LoginInfo. On rcode "0" it saves the session values to app config and closes the
 * host activity. Any other rcode shows the server's msg, and a failed request shows one of two
 * toasts chosen by network state.
 */
package com.zaldenix.app.fragment;

import com.google.gson.Gson;
import com.zaldenix.c.bean.LoginInfo;
import com.zaldenix.c.utils.AppHelper;
import com.garrodor.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.umeng.analytics.MobclickAgent;

class LoginCallback extends RequestCallBack<String> {
    final LoginFragment fragment;
    /**
     * Device id the request was sent with; it is stored only after a successful login.
     */
    private final String deviceId;

    LoginCallback(LoginFragment loginFragment, String deviceId) {
        fragment = loginFragment;
        this.deviceId = deviceId;
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        fragment.loadingDialog.dismiss();
        String result = (String) responseInfo.result;
        System.out.println("-------" + result);
        Gson gson = new Gson();
        LoginInfo loginInfo = gson.fromJson(result, LoginInfo.class);
        // Calling equals on the literal sends a null rcode to the else branch instead of throwing.
        if ("0".equals(loginInfo.rcode)) {
            AppHelper.putConfigString(fragment.getActivity(), "Uid",
                    loginInfo.uid);
            AppHelper.putConfigString(fragment.getActivity(), "Mobile",
                    fragment.mobile);
            AppHelper.putConfigString(fragment.getActivity(), "Skey",
                    loginInfo.skey);
            AppHelper.putConfigString(fragment.getActivity(), "Deviceid",
                    deviceId);
            fragment.showCustomToast("登录成功", R.drawable.tips_smile);
            // Stores the server clock minus the local clock, in ms, as a string. The (long) cast
            // makes the multiply 64-bit, since a seconds value above about 2,147,483 would
            // overflow int. Example: t = 5000 with a local clock of 4,999,200 ms stores "800".
            AppHelper.putConfigString(
                    fragment.getActivity(),
                    "diffMill",
                    (long) loginInfo.t * 1000 - System.currentTimeMillis()
                            + "");
            fragment.getActivity().finish();
            MobclickAgent.c(loginInfo.uid);
        } else {
            fragment.showCustomToast(loginInfo.msg, R.drawable.tips_cry);
            AppHelper.putConfigString(fragment.getActivity(), "uid", "");
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        System.out.println(msg);
        fragment.loadingDialog.dismiss();
        if (AppHelper.isNetworkAvailable(fragment.getActivity())) {
            fragment.showCustomToast("服务器忙,请稍后再试", R.drawable.tips_cry);
        } else {
            fragment.showCustomToast("网络连接不可用,请检查", R.drawable.tips_cry);
        }
    }
}
