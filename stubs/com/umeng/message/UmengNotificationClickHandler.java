// Stand-in for the Umeng push UmengNotificationClickHandler: a tap on a notification with a custom action.
package com.umeng.message;

import android.content.Context;

public class UmengNotificationClickHandler {
	public UmengNotificationClickHandler() {
	}

	public void dealWithCustomAction(Context context, com.umeng.message.a.a msg) {
	}
}
