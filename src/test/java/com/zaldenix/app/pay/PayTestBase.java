package com.zaldenix.app.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garrodor.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zaldenix.testsupport.AppTestBase;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** A logged-in user and small helpers for the pay, balance and order detail screens. */
public abstract class PayTestBase extends AppTestBase {
	protected static final String[] SENDER = { "深圳", "南山区科技园", "22.540,113.950", "张三", "13900000001" };
	protected static final String[] RECEIVER = { "深圳", "福田区华强北", "22.545,114.085", "李四", "13900000002" };
	protected static final String[] RECEIVER2 = { "深圳", "罗湖区东门", "22.548,114.120", "王五", "13900000003" };
	private static int nextMobile;

	/** Registers a user, logs in through the backend as LoginCallback does and keeps the session in config; returns the mobile. */
	protected static String login() throws Exception {
		String mobile = "1360000" + String.format("%04d", ++nextMobile);
		server.store().addUser(mobile, "abc123");
		HttpURLConnection conn = (HttpURLConnection) new URL(server.baseUrl() + "/api/v1/user/login").openConnection();
		conn.setDoOutput(true);
		try (OutputStream out = conn.getOutputStream()) {
			out.write(("mobile=" + mobile + "&password=abc123&device_id=dev-1").getBytes(StandardCharsets.UTF_8));
		}
		String body;
		try (InputStream in = conn.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
			body = s.next();
		}
		JsonObject reply = JsonParser.parseString(body).getAsJsonObject();
		assertEquals(0, reply.get("rcode").getAsInt());
		config().edit().putString("Uid", reply.get("uid").getAsString()).putString("Skey", reply.get("skey").getAsString())
				.putString("Mobile", mobile).putString("Deviceid", "dev-1").commit();
		return mobile;
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected static void click(View root, int id) {
		assertTrue(root.findViewById(id).performClick());
	}

	protected static void click(Activity a, int id) {
		click(a.getWindow().getDecorView(), id);
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** The text of the last toast, a tip toast (view_tips) or a plain one. */
	protected static String toast() {
		Toast t = ShadowToast.getLatestToast();
		if (t == null) {
			return null;
		}
		View v = t.getView();
		return v != null && v.findViewById(R.id.tips_msg) != null ? text(v, R.id.tips_msg) : ShadowToast.getTextOfLatestToast();
	}
}
