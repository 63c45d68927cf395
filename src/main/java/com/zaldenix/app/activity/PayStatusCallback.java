/*
 * Handles the reply to PayActivity's request for payment status. After the loading dialog closes,
 * the body's rcode decides the outcome. "0" shows success, broadcasts "order_ok" on "filterCode"
 * so that listeners can refresh, and finishes the page. Anything else shows the server's msg. A
 * body that is not JSON and a failed request both end in a toast.
 */
package com.zaldenix.app.activity;

import android.content.Intent;

import com.zaldenix.c.utils.AppHelper;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/** 支付状态的回调 */
class PayStatusCallback extends RequestCallBack<String> {
	
	/** 持有外部类的引用 */
	final PayActivity payActivity;
	
	PayStatusCallback(PayActivity payActivity){
		this.payActivity = payActivity;
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		payActivity.loadingDialog.dismiss();//关闭对话框
		System.out.println(responseInfo.result.toString()+"------------");
		try {
			JSONObject jsonObject = new JSONObject(responseInfo.result.toString());//1.获取到返回的数据
			// A missing rcode never equals "0", so it takes the failure branch instead of
			// throwing.
			String rcode = jsonObject.optString("rcode");//2.解析
			if("0".equals(rcode)){//支付成功
				payActivity.showToast("支付成功",-1);
				//发个广播,刷新列表
				Intent intent = new Intent("filterCode");
				intent.putExtra("broadcast_intent", "order_ok");
				payActivity.sendBroadcast(intent);
				payActivity.finish();//关闭当前
				
			}else{
				String msg = jsonObject.optString("msg");
				System.out.println(msg+"----msg-----------");
				payActivity.showToast(jsonObject.optString("msg"),-1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			payActivity.showToast("网络忙,请稍后再试",-1);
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
