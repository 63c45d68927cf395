/*
 * Handles the change-password reply for EditPswActivity, dismissing the progress dialog first. On
 * rcode "0" it shows a smiling success tip, blanks the stored Uid and Skey, and finishes the
 * activity. Any other code shows the server's msg, and transport failures choose their wording by
 * network reachability.
 */
package com.zaldenix.app.activity;

import com.zaldenix.c.utils.AppHelper;
import com.garrodor.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

class ChangePasswordCallback extends RequestCallBack<String> {
	final EditPswActivity activity;

	ChangePasswordCallback(final EditPswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> result) {
		activity.progressDialog.dismiss();
		String json = result.result.toString();

		System.out.println(json + "" + "-------");

		try {
			JSONObject jsonObject = new JSONObject(result.result.toString());
			// optString yields "" for a missing key, so a reply without rcode takes the failure
			// branch and shows an empty msg. Any exception, including invalid JSON, is only
			// printed.
			String resultCode = jsonObject.optString("rcode");
			String msg = jsonObject.optString("msg");

			if ("0".equals(resultCode)) {
				// 提示用户
				activity.showToast("密码修改成功", R.drawable.tips_smile);
				// finish only schedules the close, so the config writes below still run after it
				// in this branch.
				activity.finish();
				// 清空缓存中的用户token
				AppHelper.putConfigString(activity, "Uid", "");
				// Uid and Skey are both overwritten with empty strings in the activity's config
				// store.
				AppHelper.putConfigString(activity, "Skey", "");
				// 返回上一界面
				activity.finish();
			} else {
				activity.showToast(msg, R.drawable.tips_cry);
			}
		} catch (Exception e) {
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
