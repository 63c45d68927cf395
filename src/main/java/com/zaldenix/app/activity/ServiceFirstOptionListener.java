/*
 * Handles the first button of SelectServiceActivity's option popup. It sets the activity flag,
 * overweight or hasElevator, to 1 and writes the labelled name into serviceNames at index 2 or 3.
 * It then rebuilds goodsServices from that array, refreshes the adapter and closes the popup.
 */
package com.zaldenix.app.activity;

import android.view.View;

import java.util.Arrays;

/** 提示文字第一个选项的点击监听 */
class ServiceFirstOptionListener implements View.OnClickListener {
	
	final SelectServiceActivity.ServiceOptionPopup dialog;//持有外部类的引用
	private final boolean isLoadService;
	private final String serviceDetail;
	
	/** 构造函数 */
	ServiceFirstOptionListener(SelectServiceActivity.ServiceOptionPopup dialog,boolean isLoadService,String serviceDetail){
		this.dialog = dialog;
		this.isLoadService = isLoadService;
		this.serviceDetail = serviceDetail;
	}
	
	@Override
	public void onClick(View v) {
		//将保存服务名称的那个数组的指定索引上设置内容
		if(isLoadService){
			// When isLoadService is true the loading row at index 2 is set; when it is false the
			// carrying row at index 3 is set.
			dialog.selectServiceActivity.overweight = 1;
			dialog.selectServiceActivity.serviceNames[2] = "装卸服务("+serviceDetail+")";
			dialog.selectServiceActivity.goodsServices = Arrays.asList(dialog.selectServiceActivity.serviceNames);
		}else{
			dialog.selectServiceActivity.hasElevator = 1;
			dialog.selectServiceActivity.serviceNames[3] = "搬运服务("+serviceDetail+")";
			dialog.selectServiceActivity.goodsServices = Arrays.asList(dialog.selectServiceActivity.serviceNames);
		}
		dialog.selectServiceActivity.adapter.notifyDataSetChanged();
		dialog.dismiss();//关闭窗口
	}
}
