/*
 * Parses the opening-services reply for EditOrderActivity with Gson and keeps the result on the
 * activity. On rcode "0" it sets the clock offset as server seconds times 1000 minus the local
 * clock: t = 1000 against a local 999500 ms gives +500 ms. It then shows or hides the second
 * car-type row, stores the car types, picks the current type and fills the dimension lists. Other
 * codes show the server's msg with the cry icon.
 */
package com.zaldenix.app.activity;

import android.view.View;

import com.google.gson.Gson;
import com.zaldenix.c.bean.OpeningServicesInfo;
import com.zaldenix.c.utils.AppHelper;
import com.garrodor.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class CarTypeCallback extends RequestCallBack<String> {
	final EditOrderActivity activity;

	CarTypeCallback(final EditOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> result) {

		// The dialog is closed before any parsing, so a parse error further down still leaves it
		// dismissed.
		activity.loadingDialog.dismiss();
		/* 数据 */
		String json = result.result;
		System.out.println(json);
		Gson gson = new Gson();
		activity.openingServices = gson.fromJson(json, OpeningServicesInfo.class);

		// 开通数据返回成功
		if ("0".equals(activity.openingServices.rcode)) {

			// 计算时间偏移量
			activity.timeOffset = ((long) activity.openingServices.t * 1000) - System.currentTimeMillis();

			// 根据开通车型数量显示或者隐藏车型按钮
			int carTypeCount = activity.openingServices.data.car_type.size();
			// Exactly one opened type hides car7m6Layout with INVISIBLE, which keeps its space in
			// the layout. Zero types or two or more types show it.
			if (carTypeCount == 1) {
				activity.car7m6Layout.setVisibility(View.INVISIBLE);
			} else {
				activity.car7m6Layout.setVisibility(View.VISIBLE);
			}

			// 服务器开通车型信息
			activity.carTypes = activity.openingServices.data.car_type;

			// 车型
			activity.carType = Integer.parseInt(activity.carTypes.get(1).get(0));

			// 填充数据列表
			activity.fillDimensionLists(activity.carType);
		} else {
			activity.showToast(activity.openingServices.msg, R.drawable.tips_cry);
		}

	}

	@Override
	public void onFailure(HttpException error, String msg) {
		System.out.println(msg);
		activity.loadingDialog.dismiss();
		// Both failure tips pass -1 instead of a drawable id, unlike the rcode failure above,
		// which passes tips_cry.
		if (AppHelper.isNetworkAvailable(activity))
			activity.showToast("获取车型失败,请稍后再试", -1);
		else
			activity.showToast("网络连接不可用,请检查", -1);
	}
}
