/*
 * Reports the result of synthesizer initialization: any code other than ErrorCode.SUCCESS shows a
 * short toast with that code, and success shows nothing.
 */
package com.zaldenix.app.global;

import android.widget.Toast;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;

class ToastInitListener implements InitListener {

	final MyApplication application;

	ToastInitListener(MyApplication application) {
		this.application = application;
	}
	
	/**
	 * 初始化监听。
	 */
	@Override
	public void onInit(int code) {
		if (code != ErrorCode.SUCCESS) {
			Toast.makeText(application.getApplicationContext(),
					"初始化失败,错误码：" + code, Toast.LENGTH_SHORT).show();
		} 
	}

}
