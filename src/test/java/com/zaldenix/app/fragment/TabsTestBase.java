package com.zaldenix.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zaldenix.app.activity.MainActivity;
import com.zaldenix.testsupport.AppTestBase;

import org.robolectric.Robolectric;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/** Logs a user in against the backend stand-in and opens the main screen's tabs. */
public abstract class TabsTestBase extends AppTestBase {
	static final String PASSWORD = "abc123";
	static final String[] SENDER = { "深圳", "南山区科技园", "22.540,113.950", "张三", "13900000001" };
	static final String[] RECEIVER = { "深圳", "福田区华强北", "22.545,114.085", "李四", "13900000002" };
	private static int nextMobile;

	/** Registers a new user in the backend, logs in as the app does and stores the session in config; returns the mobile. */
	static String login() throws Exception {
		String mobile = "1370000" + String.format("%04d", ++nextMobile);
		server.store().addUser(mobile, PASSWORD);
		HttpURLConnection conn = (HttpURLConnection) new URL(server.baseUrl() + "/api/v1/user/login").openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		try (OutputStream out = conn.getOutputStream()) {
			out.write(("device_id=dev-1&mobile=" + mobile + "&password=" + PASSWORD).getBytes(StandardCharsets.UTF_8));
		}
		String body;
		try (InputStream in = conn.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
			body = s.next();
		}
		JsonObject reply = new Gson().fromJson(body, JsonObject.class);
		assertEquals(0, reply.get("rcode").getAsInt());
		config().edit().putString("Uid", reply.get("uid").getAsString()).putString("Skey", reply.get("skey").getAsString())
				.putString("Mobile", mobile).putString("Deviceid", "dev-1").commit();
		return mobile;
	}

	static String order(String mobile, int status, double price) {
		return server.store().createOrder(mobile, status, price, SENDER, RECEIVER);
	}

	/** Starts MainActivity and switches to a bottom tab (0 home, 1 orders, 2 way bills, 3 mine). */
	static MainActivity openTab(int tab) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		selectTab(main, tab);
		return main;
	}

	/** What a tap on a bottom tab does (Robolectric's TabHost keeps the indicators outside the TabWidget). */
	static void selectTab(MainActivity main, int tab) {
		((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
		step();
	}

	/** Runs the main looper 100 ms on. */
	static void step() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Runs the clock on until the condition holds (replies come from other threads), or fails after 10 s. */
	static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("condition not reached in 10 s");
			}
			step();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The adapter behind a list, without the load-more footer. */
	static Adapter rows(ListView list) {
		Adapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	static int count(ListView list) {
		Adapter adapter = rows(list);
		return adapter == null ? 0 : adapter.getCount();
	}

	/** The row as the list draws it. */
	static View row(ListView list, int position) {
		return rows(list).getView(position, null, list);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
