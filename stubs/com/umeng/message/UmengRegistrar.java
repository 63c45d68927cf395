// Stand-in for the Umeng push UmengRegistrar: the device token kept on this device by the stand-in PushAgent.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

public class UmengRegistrar {
	static final String PREFS = "umeng_push_stand_in";
	static final String KEY_TOKEN = "registration_id";

	/** The stored token, or "" before the first registration. */
	public static String getRegistrationId(Context context) {
		return prefs(context).getString(KEY_TOKEN, "");
	}

	static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
