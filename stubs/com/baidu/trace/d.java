// Stand-in for the Baidu trace SDK's internal class d (plain): log lines, the handling of incoming socket data (read and dropped) and the entity request callback (logged).
package com.baidu.trace;

import android.util.Log;

import java.io.DataInputStream;

public class d {

	public static void a(String msg) {
		Log.d("trace", msg);
	}

	/** Reads what the stream holds; false at its end. */
	public static boolean a(DataInputStream in) {
		try {
			byte[] buf = new byte[1024];
			return in.read(buf) >= 0;
		} catch (Exception e) {
			return false;
		}
	}

	public static void a(int id, String result) {
		Log.d("trace", "entity " + id + ": " + result);
	}
}
