// Stand-in for the Umeng push UTrack: message statistics are not sent anywhere.
package com.umeng.message;

import android.content.Context;

public class UTrack {
	private static UTrack instance;

	private UTrack() {
	}

	public static synchronized UTrack getInstance(Context context) {
		if (instance == null) {
			instance = new UTrack();
		}
		return instance;
	}

	public void trackMsgClick(com.umeng.message.a.a msg) {
	}
}
