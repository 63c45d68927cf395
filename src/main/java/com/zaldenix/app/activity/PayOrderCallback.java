/*
 * Handles the reply to a payment request from PayActivity, after closing its loading dialog. The
 * payType given when the request was built picks the branch. For "ALIPAY_APP" the JSON's data
 * field is the order string that is passed to startPayThread. For "APP" data is only read and
 * logged. Any other payType does nothing beyond closing the dialog.
 */
package com.zaldenix.app.activity;

import com.zaldenix.c.utils.AppHelper;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/** 订单支付回调 */
class PayOrderCallback extends RequestCallBack<String> {
	
	/** 持有外部类的引用 */
	final PayActivity payActivity;
	
	/** 支付类型*/
	private final String payType;
	
	/** 传递支付的参数 */
	PayOrderCallback(PayActivity payActivity,String payType){
		this.payActivity = payActivity;
		this.payType = payType;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		payActivity.loadingDialog.dismiss();//关闭对话框
		switch(payType){
		case "ALIPAY_APP"://调起支付宝支付
			try {
				JSONObject jsonObject = new JSONObject(responseInfo.result.toString());//1.解析服务器返回的数据
				// optString returns an empty string when data is missing, so startPayThread gets
				// an empty string and never null.
				final String orderInfo = jsonObject.optString("data");//2.获取到支付要用的data字段
				payActivity.startPayThread(orderInfo);//3.开始支付宝支付
			} catch (JSONException e) {
				e.printStackTrace();
				payActivity.showToast("网络忙,请稍后再试",-1);
			}
			break;
			
		case "APP":
			try {
				JSONObject jsonObject = new JSONObject(responseInfo.result.toString());//1.解析服务器返回的数据
				String codeUrl = jsonObject.optString("data");//2.获取到支付要用的data字段
				System.out.println(codeUrl+"<<<<<<<<<<");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		payActivity.loadingDialog.dismiss();//关闭对话框
		//请求失败了,判断是否允许了网络访问
		if(AppHelper.isNetworkAvailable(payActivity)){
			//网络可用,则服务器问题
			payActivity.showToast("网络忙,请稍后再试",-1);
		}else{
			//设置了不允许网络访问,或者网络不可用
			payActivity.showToast("网络连接不可用,请检查",-1);
		}
	}
}
