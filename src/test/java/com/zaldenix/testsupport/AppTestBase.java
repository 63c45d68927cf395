package com.zaldenix.testsupport;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Starts the backend stand-in for a test class and points the xUtils stand-in at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static BackendServer server;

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

	/** Runs the main looper until the condition holds (requests answer on other threads), or fails after 10 s. */
	protected static void waitFor(BooleanSupplier condition) {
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
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
