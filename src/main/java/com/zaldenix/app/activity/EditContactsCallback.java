/*
 * Reports the result of saving an edited contact. A JSON reply with rcode 0 toasts success and
 * closes EditContactsActivity, and any other code toasts failure and keeps it open. Transport
 * errors toast a message chosen by network availability.
 */
package com.zaldenix.app.activity;

import android.widget.Toast;

import com.zaldenix.ui.view.TipToast;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import com.zaldenix.c.utils.AppHelper;

class EditContactsCallback extends RequestCallBack<String> {
	final EditContactsActivity activity;

	EditContactsCallback(EditContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		JSONObject addressInfoObj = null;

		try {
			// A body that isn't a JSON object throws JSONException, which is only printed, so the
			// user sees no toast.
			addressInfoObj = new JSONObject(
					responseInfo.result.toString());

			// A reply without "rcode" reads as -1, so it counts as a failure.
			int code = addressInfoObj.optInt("rcode", -1);
			if (code == 0) {
				TipToast.buildTip(activity,
						"修改成功",
						Toast.LENGTH_SHORT).show();
				activity.finish();

			} else {
				TipToast.buildTip(activity,
						"修改失败",
						Toast.LENGTH_SHORT).show();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(HttpException e, String s) {
		if (AppHelper.isNetworkAvailable(activity)){
			TipToast.buildTip(activity,"网络忙,请稍后再试",Toast.LENGTH_SHORT).show();
		}else{
			TipToast.buildTip(activity,"网络连接不可用,请检查",Toast.LENGTH_SHORT).show();
		}

	}
}
