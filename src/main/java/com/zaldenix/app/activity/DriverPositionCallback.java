/*
 * Handles the driver-position reply for MapDriverPosition. The JSON is parsed with Gson, and on
 * rcode "0" the position string becomes a LatLng that is handed to the activity's reverse geocoder
 * to turn into an address. On another code or a transport failure, an error tip with the cry icon
 * is shown and the loading dialog dismissed. The success path leaves that dialog open here.
 */
package com.zaldenix.app.activity;

import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.google.gson.Gson;
import com.zaldenix.c.bean.DriverPositionBean;
import com.zaldenix.c.utils.AppHelper;
import com.zaldenix.ui.view.TipToast;
import com.garrodor.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class DriverPositionCallback extends RequestCallBack<String> {
	final MapDriverPosition activity;

	DriverPositionCallback(final MapDriverPosition activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> result) {
		/* 数据 */
		String json = result.result;
		System.out.println(json);
		Gson gson = new Gson();
		activity.driverPosition = gson.fromJson(json, DriverPositionBean.class);
		System.out.println(activity.driverPosition.rcode);
		// 判断返回状态码
		if ("0".equals(activity.driverPosition.rcode)) {
			String position = activity.driverPosition.data.position;
			// The first comma-separated part is the latitude and the second the longitude, so
			// "31.23,121.47" gives latitude 31.23 and longitude 121.47. A string without a comma
			// or with a non-numeric part throws before the geocode request.
			String[] positionArray = position.split(",");
			// 获取经纬度
			activity.latitude = Double.parseDouble(positionArray[0]);
			activity.longitude = Double.parseDouble(positionArray[1]);
			activity.driverLatLng = new LatLng(activity.latitude, activity.longitude);
			// 将经纬度转化为地址
			activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(activity.driverLatLng));
		} else {
			TipToast tipToast = TipToast.buildTip(activity, "获取司机位置失败,请联系客服", Toast.LENGTH_SHORT);
			tipToast.setIcon(R.drawable.tips_cry);
			tipToast.show();
			activity.loadingDialog.dismiss();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		System.out.println(msg);
		// 判断网络状况
		TipToast tipToast;
		// With the network up, the tip asks the user to contact customer service; otherwise it
		// asks them to check the connection. Both are long toasts, while the rcode failure above
		// uses a short one.
		if (AppHelper.isNetworkAvailable(activity))
			tipToast = TipToast.buildTip(activity, "获取司机位置失败,请联系客服", Toast.LENGTH_LONG);
		else
			tipToast = TipToast.buildTip(activity, "网络连接不可用,请检查", Toast.LENGTH_LONG);
		tipToast.setIcon(R.drawable.tips_cry);
		tipToast.show();
		activity.loadingDialog.dismiss();
	}
}
