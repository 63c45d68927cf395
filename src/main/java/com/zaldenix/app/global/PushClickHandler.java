/*
 * Handles taps on push notifications that carry a custom action by showing the message's u field
 * in a long toast. All other click handling is inherited unchanged.
 */
package com.zaldenix.app.global;

import android.content.Context;
import android.widget.Toast;

import com.umeng.message.UmengNotificationClickHandler;

class PushClickHandler extends UmengNotificationClickHandler {
	final MyApplication application;
	
	PushClickHandler(MyApplication application) {
		this.application = application;
	}
	
	@Override
	public void dealWithCustomAction(Context context,
			com.umeng.message.a.a msg) {
		Toast.makeText(context, msg.u, Toast.LENGTH_LONG)
				.show();
	}

}
