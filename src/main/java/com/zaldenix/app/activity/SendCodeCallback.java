/*
 * Handles the send-verification-code reply for EditPswActivity, dismissing the progress dialog
 * first. An rcode of 0 shows a "code sent" tip and starts the countdown, while any other reply
 * shows its msg. Transport failures choose their wording by network reachability.
 */
package com.zaldenix.app.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import com.zaldenix.c.utils.AppHelper;

class SendCodeCallback extends RequestCallBack<String> {
	final EditPswActivity activity;

	SendCodeCallback(final EditPswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> result) {
		String json = result.result;
		System.out.println(json);
		activity.progressDialog.dismiss();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(json);
			System.out.println(jsonObject.has("rcode"));
			// has() keeps a missing rcode away from getInt. In the else branch, a reply without
			// msg throws from getString and ends in the catch, so no toast appears.
			if (jsonObject.has("rcode")
					&& "0".equals(jsonObject.getInt("rcode") + "")) {
				activity.showToast("您的验证码已发送,请注意短信查收!", -1);
				activity.startCountdown();
			} else {
				activity.showToast(jsonObject.getString("msg"), -1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.progressDialog.dismiss();
		if (AppHelper.isNetworkAvailable(activity))
			activity.showToast("服务器忙,请稍后再试", -1);
		else
			activity.showToast("网络连接不可用,请检查", -1);
	}

}
