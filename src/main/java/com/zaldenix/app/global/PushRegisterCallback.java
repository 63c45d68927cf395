/*
 * Receives the registration id after push registration and stores it on the application and in the
 * app config as "device_token". It then posts a DeviceTokenTask, which calls onAppStart on the
 * push agent again.
 */
package com.zaldenix.app.global;

import android.os.Handler;

import com.zaldenix.c.utils.AppHelper;
import com.umeng.message.IUmengRegisterCallback;

//向友盟注册设备token时需要
class PushRegisterCallback implements IUmengRegisterCallback {


	final MyApplication application;

	PushRegisterCallback(MyApplication application) {
		this.application = application;
	}

	@Override
	public void onRegistered(String registrationId) {
		application.deviceToken = registrationId;
		AppHelper.putConfigString(MyApplication.appContext, "device_token",
				application.deviceToken);
		Handler handler = new Handler();
		handler.post(new DeviceTokenTask(this));
	}

}
