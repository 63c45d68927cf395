/*
 * Handles the server reply to an add-contact request made from AddContactsActivity. A JSON body
 * whose rcode is 0 shows an "added" tip and closes the screen, and any other code shows a failure
 * tip. A transport failure picks its message by whether the network is reachable.
 */
package com.zaldenix.app.activity;

import android.widget.Toast;

import com.zaldenix.c.utils.AppHelper;
import com.zaldenix.ui.view.TipToast;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class AddContactsCallback extends RequestCallBack<String> {
	final AddContactsActivity activity;

	AddContactsCallback(final AddContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> result) {
		try {
			// A body that is not valid JSON throws JSONException, which is only printed, so in
			// that case the user sees no tip at all.
			JSONObject jsonObject = new JSONObject(result.result.toString());
			// A reply without rcode reads as -1, so it counts as a failure.
			if (jsonObject.optInt("rcode", -1) == 0) {
				// 添加成功
				TipToast.buildTip(activity, "添加成功", Toast.LENGTH_SHORT).show();
				activity.finish();
			} else {
				TipToast.buildTip(activity, "添加失败", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// A reachable network means the server is blamed with a "busy, try later" tip. Otherwise
		// the user is asked to check the connection.
		if (AppHelper.isNetworkAvailable(activity))
			TipToast.buildTip(activity, "服务器忙,请稍后再试", Toast.LENGTH_SHORT).show();
		else
			TipToast.buildTip(activity, "网络连接不可用,请检查", Toast.LENGTH_SHORT).show();

	}

}
