// Stand-in for the Baidu trace SDK's internal class k (plain): the track request callback (logged).
package com.baidu.trace;

import android.util.Log;

public class k {

	public static void a(int id, String result) {
		Log.d("trace", "track " + id + ": " + result);
	}
}
