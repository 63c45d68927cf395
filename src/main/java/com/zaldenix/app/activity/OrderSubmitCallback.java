/*
 * Handles the server's reply after PreviewOrdeActivity submits an order, either to order only
 * (submitType 0) or to order and then pay (any other value). The loading dialog is closed first on
 * both paths. On rcode "0" it broadcasts "finish" on the "filterCode" action and uploads a pending
 * voice recording if one exists. It then either toasts, finishes and broadcasts "order_ok", or
 * opens PayActivity with the parsed PayInfo. Any other rcode shows the server's msg.
 */
package com.zaldenix.app.activity;

import android.content.Intent;
import android.os.Environment;

import com.google.gson.Gson;
import com.zaldenix.c.bean.PayInfo;
import com.zaldenix.c.utils.AppHelper;
import com.garrodor.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/** 订单提交回调 */
class OrderSubmitCallback extends RequestCallBack<String> {
	
	/** 持有外部类的实例引用 */
	final PreviewOrdeActivity previewOrdeActivity;
	/** 提交方式:确认下单/提交并支付 0为确认下单,1为提交并支付*/
	private final int submitType;
	/** 构建实例 */
	OrderSubmitCallback(PreviewOrdeActivity previewOrdeActivity,int submitType){
		this.previewOrdeActivity =previewOrdeActivity;
		this.submitType = submitType;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		//隐藏
		previewOrdeActivity.loadingDialog.dismiss();//关闭对话框
		String payInfoTxt = responseInfo.result;
		System.out.println(payInfoTxt+">>>>>>>>>>>>>>>>");
		Gson gson = new Gson();//2.转换为实体类
		previewOrdeActivity.payInfo = gson.fromJson(payInfoTxt, PayInfo.class);
		/** 判断返回的数据是否正确 */
		if("0".equals(previewOrdeActivity.payInfo.rcode)){
			//已经下单,通知第二个页面销毁自己
			Intent intent = new Intent("filterCode");
			intent.putExtra("broadcast_intent", "finish");
			previewOrdeActivity.sendBroadcast(intent);
			//判断本地是否存在有文件
			previewOrdeActivity.voiceFile = new File(Environment.getExternalStorageDirectory()+"/msc/iat.wav");
			if(previewOrdeActivity.voiceFile.exists()){
				System.out.println("本地有文件，开始上传");
				previewOrdeActivity.uploadFile(previewOrdeActivity.voiceFile);
			}
			if(submitType==0){//只是下单,不是去支付
				previewOrdeActivity.showToast("下单成功", R.drawable.tips_smile);
				//关闭当前页面
				previewOrdeActivity.finish();
				// This broadcast follows finish(), which still works because finish only requests
				// the close and the method runs on to its end.
				Intent intent2 = new Intent("filterCode");
				intent2.putExtra("broadcast_intent", "order_ok");
				previewOrdeActivity.sendBroadcast(intent2);
				System.out.println("hahhaah");
			}else{//去支付,支付界面显示了要付的钱
				if(previewOrdeActivity.payInfo!=null){
					Intent intent2 = new Intent(previewOrdeActivity,PayActivity.class);
					// putExtra accepts PayInfo only as a Serializable or Parcelable extra, which
					// PayActivity reads back under "pay_info".
					intent2.putExtra("pay_info", previewOrdeActivity.payInfo);
					previewOrdeActivity.startActivity(intent2);
					previewOrdeActivity.finish();//关闭当前页面
				}
			}
		}else{//订单由数据返回错误的情况
			previewOrdeActivity.showToast(previewOrdeActivity.payInfo.msg, R.drawable.tips_cry);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {		
		previewOrdeActivity.loadingDialog.dismiss();//关闭对话框
		//请求失败了,判断是否允许了网络访问
		if(AppHelper.isNetworkAvailable(previewOrdeActivity)){
			//网络可用,则服务器问题
			previewOrdeActivity.showToast("服务器忙,请稍后再试",-1);
		}else{
			//设置了不允许网络访问,或者网络不可用
			previewOrdeActivity.showToast("网络连接不可用,请检查",-1);
		}
	}
}
