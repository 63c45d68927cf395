package com.zaldenix.testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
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

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Starts the backend stand-in for a test class and points the xUtils stand-in at it; the helpers every area uses to log
 * a user in and to drive the screens as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static final String PASSWORD = "abc123";
	/** A sender and a destination, as the backend's createOrder takes them (city, address, position, name, phone). */
	protected static final String[] SENDER = { "深圳", "南山区科技园", "22.540,113.950", "张三", "13900000001" };
	protected static final String[] RECEIVER = { "深圳", "福田区华强北", "22.545,114.085", "李四", "13900000002" };
	/** How far {@link #step()} runs the clock. */
	protected static final Duration STEP = Duration.ofMillis(100);

	protected static BackendServer server;
	private static int nextMobile;

	@BeforeClass
	public static void startServer() {
		server = BackendServer.start(0);
		System.setProperty("xutils.base.url", server.baseUrl());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
		System.clearProperty("xutils.base.url");
	}

	protected static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** The app's "config" preferences (session keys Mobile, Deviceid, Uid, Skey live here). */
	protected static android.content.SharedPreferences config() {
		return context().getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	/** A mobile number no other test of the run uses. */
	protected static String newMobile() {
		return "1350000" + String.format("%04d", ++nextMobile);
	}

	/** Registers a new user in the backend, logs in as LoginCallback does and keeps the session in config; returns the mobile. */
	protected static String login() throws Exception {
		return login(newMobile(), PASSWORD, "dev-1");
	}

	/** The same for a given user and device. */
	protected static String login(String mobile, String password, String deviceId) throws Exception {
		server.store().addUser(mobile, password);
		JsonObject reply = post("user/login", "device_id=" + deviceId + "&mobile=" + mobile + "&password=" + password);
		assertEquals(0, reply.get("rcode").getAsInt());
		config().edit().putString("Uid", reply.get("uid").getAsString()).putString("Skey", reply.get("skey").getAsString())
				.putString("Mobile", mobile).putString("Deviceid", deviceId).commit();
		return mobile;
	}

	/** A form POST straight to the backend (as another device would send it). */
	protected static JsonObject post(String path, String form) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(server.baseUrl() + "/api/v1/" + path).openConnection();
		conn.setDoOutput(true);
		try (OutputStream out = conn.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		return read(conn);
	}

	/** A request straight to the backend with the stored session headers (as the app on another device would send it). */
	protected static JsonObject send(String method, String pathAndQuery) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(server.baseUrl() + "/api/v1/" + pathAndQuery).openConnection();
		conn.setRequestMethod(method);
		for (String key : new String[] { "Mobile", "Deviceid", "Uid", "Skey" }) {
			conn.setRequestProperty(key, config().getString(key, ""));
		}
		return read(conn);
	}

	private static JsonObject read(HttpURLConnection conn) throws Exception {
		try (InputStream in = conn.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
			return JsonParser.parseString(s.next()).getAsJsonObject();
		}
	}

	/** Number of requests the backend received on a path ending with the given text. */
	protected static int requests(String pathEnd) {
		int n = 0;
		for (backend.Store.Request r : server.store().requests()) {
			if (r.path.endsWith(pathEnd)) {
				n++;
			}
		}
		return n;
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		step();
		return activity;
	}

	protected static void click(View root, int id) {
		assertTrue(root.findViewById(id).performClick());
		step();
	}

	protected static void click(Activity a, int id) {
		click(a.getWindow().getDecorView(), id);
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
		idle();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** The text of the last toast (a tip toast from view_tips, or a plain one), or null. */
	protected static String toast() {
		Toast t = ShadowToast.getLatestToast();
		if (t == null) {
			return null;
		}
		View v = t.getView();
		return v != null && v.findViewById(R.id.tips_msg) != null ? text(v, R.id.tips_msg) : ShadowToast.getTextOfLatestToast();
	}

	/** The message the form shows in its message bar (fl_toast), or null. */
	protected static String bar(Activity a) {
		return firstText(a.findViewById(R.id.fl_toast));
	}

	private static String firstText(View v) {
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			return ((TextView) v).getText().toString();
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				String t = firstText(((ViewGroup) v).getChildAt(i));
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** Runs what the main looper has due now, without moving the clock. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper {@link #STEP} on. */
	protected static void step() {
		shadowOf(Looper.getMainLooper()).idleFor(STEP);
	}

	/** Runs the main looper until the condition holds (requests answer on other threads), or fails after 10 s. */
	protected static void waitFor(BooleanSupplier condition) {
		waitFor(Duration.ZERO, condition);
	}

	/** The same, moving the clock {@code tick} on between checks (for screens that post delayed work). */
	protected static void waitFor(Duration tick, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		idle();
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("condition not reached in 10 s");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(tick);
		}
	}
}
