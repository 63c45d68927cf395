/*
 * Handles the reply to AddContactsActivity's request for the cities where service is open. On
 * success Gson parses the body into OpeningServicesInfo and stores it in the activity's city_info
 * field. An rcode of "0" copies data.city into city_list, and any other rcode shows the server's
 * msg in a TipToast. On failure it shows a server message or an offline message, depending on
 * whether the network is available.
 */
package com.zaldenix.app.activity;

import android.widget.Toast;

import com.google.gson.Gson;
import com.zaldenix.c.bean.OpeningServicesInfo;
import com.zaldenix.c.utils.AppHelper;
import com.zaldenix.ui.view.TipToast;
import com.garrodor.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/** 获取开放的城市的网络请求回调 */
class OpeningCityCallback extends RequestCallBack<String> {
	
	/** 持有外部类的引用 */
	final AddContactsActivity addContactsActivity;
	
	OpeningCityCallback(AddContactsActivity addContactsActivity) {
		this.addContactsActivity = addContactsActivity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		//分析服务器返回的数据,获取城市信息
		String cityJson = responseInfo.result;//服务器返回的数据
		System.out.println(cityJson);
		Gson gson = new Gson();//2.转换为实体类
		addContactsActivity.city_info = gson.fromJson(cityJson, OpeningServicesInfo.class);
		// city_list is changed only when rcode is "0"; otherwise it keeps the list it held before
		// this reply.
		if("0".equals(addContactsActivity.city_info.rcode)){//判断服务器是否返回了正确的数据
			//获取到了城市信息
			addContactsActivity.city_list = addContactsActivity.city_info.data.city;
		}else{//不正确
			TipToast tipToast 
			= TipToast.buildTip(addContactsActivity, addContactsActivity.city_info.msg, 
					Toast.LENGTH_SHORT);
			tipToast.setIcon(R.drawable.tips_cry);
			tipToast.show();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		System.out.println(msg);
		TipToast tipToast;
		//请求失败了,判断是否允许了网络访问
		if(AppHelper.isNetworkAvailable(addContactsActivity)){
			//网络可用,则服务器问题
			tipToast = TipToast.buildTip(addContactsActivity, "获取开放城市失败,请稍后再试", Toast.LENGTH_LONG);
		}else{
			//设置了不允许网络访问,或者网络不可用
			tipToast = TipToast.buildTip(addContactsActivity, "网络连接不可用,请检查", Toast.LENGTH_LONG);
		}
		tipToast.setIcon(R.drawable.tips_cry);
		tipToast.show();
	}
}
