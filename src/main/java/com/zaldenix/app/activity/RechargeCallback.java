/*
 * Receives the recharge order from the server and hands its "data" string to startPayment.
 * loadingDialog is dismissed first on both outcomes, so it closes whatever happens next.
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

class RechargeCallback extends RequestCallBack<String> {
	final BalanceActivity activity;

	RechargeCallback(BalanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		activity.loadingDialog.dismiss();
		JSONObject object = null;
		try {
			object = new JSONObject(responseInfo.result.toString());

			System.out.println(object.optString("data") + "<<<<<<<<<<");
			// optString returns "" when "data" is absent and startPayment is still called with it;
			// a non-JSON body instead throws JSONException, and no payment starts.
			activity.startPayment(object.optString("data"));

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(HttpException e, String s) {
		activity.loadingDialog.dismiss();
		if (AppHelper.isNetworkAvailable(activity)){
			TipToast.buildTip(activity,"网络忙,请稍后再试",Toast.LENGTH_SHORT).show();
		}else{
			TipToast.buildTip(activity,"网络连接不可用,请检查",Toast.LENGTH_SHORT).show();
		}

	}
}
