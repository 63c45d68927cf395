/*
 * Fills BalanceManagerActivity from the balance request. The reply is parsed with Gson into
 * activity.balanceInfo, and the outcome picks which hint state showErrorState applies to hintView
 * and ll_content.
 */
package com.zaldenix.app.activity;

import com.google.gson.Gson;
import com.zaldenix.app.global.Constants.PushConstants;
import com.zaldenix.c.bean.BalanceInfo;
import com.zaldenix.c.utils.AppHelper;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class BalanceInfoCallback extends RequestCallBack<String> {
	final BalanceManagerActivity activity;

	BalanceInfoCallback(BalanceManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String jsonInfo = responseInfo.result;
		System.out.println(jsonInfo);
		Gson gson = new Gson();
		activity.balanceInfo = gson.fromJson(jsonInfo, BalanceInfo.class);
		// On a non-zero rcode (e.g. an expired session) the loading state gives way to the load failure hint.
		if ("0".equals(activity.balanceInfo.rcode)) {
			// rcode "0" applies TYPE_1 and then writes the balance into tv_price; appending ""
			// hands setText text rather than a number.
			activity.showErrorState(activity.hintView, PushConstants.TYPE_1, activity.ll_content);
			activity.tv_price.setText(activity.balanceInfo.data.balance + "");

		} else {
			activity.showErrorState(activity.hintView, PushConstants.TYPE_3, activity.ll_content);
		}

	}

	/**
	 * 请求网络数据时候发生错误的回调，返回失败信息和错误码
	 */
	@Override
	public void onFailure(HttpException e, String s) {
		// A transport failure shows TYPE_3 while a network is available and TYPE_2 when none is,
		// so the two causes get different hints.
		if (AppHelper.isNetworkAvailable(activity)) {
			activity.showErrorState(activity.hintView, PushConstants.TYPE_3, activity.ll_content);
		} else {
			activity.showErrorState(activity.hintView, PushConstants.TYPE_2, activity.ll_content);

		}

	}
}
