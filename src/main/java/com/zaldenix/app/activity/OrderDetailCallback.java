/*
 * Fills OrderDetailActivity from the order-detail request. Gson parses the JSON body into the
 * activity's orderDetail field, and showErrorState switches between the hint view and
 * contentLayout. With rcode "0" it shows the content and then calls bindOrderDetail, which reads
 * orderDetail, so that field must be set first. Any other rcode, and both failure cases, show a
 * hint instead of the content.
 */
package com.zaldenix.app.activity;

import com.google.gson.Gson;
import com.zaldenix.c.bean.OrderDetailBean;
import com.zaldenix.app.global.Constants.ErrorState;
import com.zaldenix.c.utils.AppHelper;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/** 订单详情回调 */
class OrderDetailCallback extends RequestCallBack<String> {
	
	final OrderDetailActivity orderDetailActivity;//持有外部类的实例引用
	
	/** 构造函数,传入数据 */
	OrderDetailCallback(OrderDetailActivity orderDetailActivity){
		this.orderDetailActivity = orderDetailActivity;
	}
	
	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		String detailTxt = (String) responseInfo.result;//1.获取到服务器返回的JSON数据
		System.out.println(detailTxt+"<<<<<<<<<<<");
		Gson gson = new Gson();//2.转换为实体类
		orderDetailActivity.orderDetail = gson.fromJson(detailTxt, OrderDetailBean.class);
		if("0".equals(orderDetailActivity.orderDetail.rcode)){//3.判断是否返回正确的数据
			//隐藏提示控件,显示内容
			orderDetailActivity.showErrorState(orderDetailActivity.hintView, 
					ErrorState.TIP_HINT, orderDetailActivity.contentLayout);
			//绑定订单详情信息
			orderDetailActivity.bindOrderDetail();
		}else{//不正确
			//显示提示文字控件,隐藏内容
			orderDetailActivity.showErrorState(orderDetailActivity.hintView, 
					ErrorState.TIP_CONTENT, orderDetailActivity.contentLayout);
		}
		
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// A failure shows TIP_SERVER when the network is up and TIP_CONNECTION when it is not, so
		// the background tells the user which side failed.
		if(AppHelper.isNetworkAvailable(orderDetailActivity)){
			//服务器挂了.显示临时停维护的背景图片,隐藏其它内容
			orderDetailActivity.showErrorState(orderDetailActivity.hintView, 
					ErrorState.TIP_SERVER, orderDetailActivity.contentLayout);
		}else{
			//网络不可用,显示网络连接不可用的背景图片,隐藏其它内容
			orderDetailActivity.showErrorState(orderDetailActivity.hintView, 
					ErrorState.TIP_CONNECTION, orderDetailActivity.contentLayout);
		}
	}
}
