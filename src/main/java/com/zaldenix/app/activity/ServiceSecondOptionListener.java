/*
 * Handles the second button of the option popup. It does the same work as
 * ServiceFirstOptionListener, except that overweight or hasElevator is set to 0. It writes the
 * labelled name into serviceNames at index 2 or 3, rebuilds goodsServices, refreshes the adapter
 * and closes the popup.
 */
package com.zaldenix.app.activity;

import android.view.View;

import java.util.Arrays;

/** 提示文字第二个选项的点击监听 */
class ServiceSecondOptionListener implements View.OnClickListener {
	final SelectServiceActivity.ServiceOptionPopup dialog;//持有外部类的引用
	private final boolean isLoadService;//判断是装卸服务还是搬运服务
	private final String serviceDetail;
	
	/** 构造函数 */
	ServiceSecondOptionListener(SelectServiceActivity.ServiceOptionPopup dialog,boolean isLoadService,String serviceDetail){
		this.dialog = dialog;
		this.isLoadService = isLoadService;
		this.serviceDetail = serviceDetail;
	}
	
	@Override
	public void onClick(View v) {
		if(isLoadService){
			dialog.selectServiceActivity.overweight = 0;
			dialog.selectServiceActivity.serviceNames[2] = "装卸服务("+serviceDetail+")";
			// Arrays.asList wraps serviceNames without copying it, so goodsServices also shows any
			// later writes to the array.
			dialog.selectServiceActivity.goodsServices = Arrays.asList(dialog.selectServiceActivity.serviceNames);
		}else{
			dialog.selectServiceActivity.hasElevator = 0;
			dialog.selectServiceActivity.serviceNames[3] = "搬运服务("+serviceDetail+")";
			dialog.selectServiceActivity.goodsServices = Arrays.asList(dialog.selectServiceActivity.serviceNames);
		}
		dialog.selectServiceActivity.adapter.notifyDataSetChanged();
		dialog.dismiss();//关闭窗口
	}
}
