// Stand-in for the Baidu trace SDK's internal class e (plain): the geofence request callback (logged).
package com.baidu.trace;

import android.util.Log;

public class e {

	public static void a(int id, String result) {
		Log.d("trace", "geofence " + id + ": " + result);
	}
}
