package com.zaldenix.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/** Small helpers for driving the account and saved-address screens as a user does. */
public abstract class AccountTestBase extends AppTestBase {
	static final String PASSWORD = "abc123";
	private static int nextMobile;

	/** A mobile number no other test of the run uses. */
	static String newMobile() {
		return "1350000" + String.format("%04d", ++nextMobile);
	}

	/** Registers a user in the backend, logs in as LoginCallback does and keeps the session in config; returns the mobile. */
	static String loggedIn() throws Exception {
		String mobile = newMobile();
		server.store().addUser(mobile, PASSWORD);
		JsonObject reply = post("user/login", "device_id=dev-1&mobile=" + mobile + "&password=" + PASSWORD);
		assertEquals(0, reply.get("rcode").getAsInt());
		config().edit().putString("Uid", reply.get("uid").getAsString()).putString("Skey", reply.get("skey").getAsString())
				.putString("Mobile", mobile).putString("Deviceid", "dev-1").commit();
		return mobile;
	}

	/** A form POST straight to the backend (as another device would send it). */
	static JsonObject post(String path, String form) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(server.baseUrl() + "/api/v1/" + path).openConnection();
		conn.setDoOutput(true);
		try (OutputStream out = conn.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = conn.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
			return JsonParser.parseString(s.next()).getAsJsonObject();
		}
	}

	/** A request straight to the backend with the stored session headers (as the app on another device would send it). */
	static JsonObject send(String method, String pathAndQuery) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(server.baseUrl() + "/api/v1/" + pathAndQuery).openConnection();
		conn.setRequestMethod(method);
		for (String key : new String[] { "Mobile", "Deviceid", "Uid", "Skey" }) {
			conn.setRequestProperty(key, config().getString(key, ""));
		}
		try (InputStream in = conn.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
			return JsonParser.parseString(s.next()).getAsJsonObject();
		}
	}

	static <T extends Activity> T start(Class<T> cls, Intent intent) {
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		step();
		return activity;
	}

	/** Starts the activity the given one asked Android to open, checking its class. */
	static <T extends Activity> T follow(Activity from, Class<T> cls) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return start(cls, next);
	}

	static void click(Activity a, int id) {
		assertTrue(a.findViewById(id).performClick());
		step();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** The message the form shows in its message bar (fl_toast), or null. */
	static String bar(Activity a) {
		ViewGroup bar = (ViewGroup) a.findViewById(R.id.fl_toast);
		return bar.getChildCount() == 0 ? null : allText(bar.getChildAt(bar.getChildCount() - 1));
	}

	private static String allText(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString();
		}
		StringBuilder s = new StringBuilder();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				s.append(allText(((ViewGroup) v).getChildAt(i)));
			}
		}
		return s.toString();
	}

	/** The text of the last toast (a tip toast from view_tips, or a plain one), or null. */
	static String toast() {
		Toast t = ShadowToast.getLatestToast();
		if (t == null) {
			return null;
		}
		View v = t.getView();
		return v != null && v.findViewById(R.id.tips_msg) != null ? text(v, R.id.tips_msg) : ShadowToast.getTextOfLatestToast();
	}

	/** Number of requests the backend received on a path ending with the given text. */
	static int requests(String pathEnd) {
		int n = 0;
		for (backend.Store.Request r : server.store().requests()) {
			if (r.path.endsWith(pathEnd)) {
				n++;
			}
		}
		return n;
	}

	/** Runs the main looper 100 ms on. */
	static void step() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Runs the main looper (clock included) until the condition holds, or fails after 10 s. */
	static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("condition not reached in 10 s");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
