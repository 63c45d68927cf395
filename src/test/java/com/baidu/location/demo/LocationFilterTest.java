/*
 * Drives the location map screen under Robolectric, taking the location fix from a system property
 * that is cleared after each test. One test follows a located place, the hand-off to the search
 * screen and the result it returns. The other runs LocationService2 directly and uses the main
 * looper's fake clock to count Wi-Fi scan broadcasts across service create and destroy.
 */
package com.baidu.location.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.baidulocationdemo.R;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationService2;
import com.baidu.location.config.LocationConstants;
import com.zaldenix.testsupport.AppTestBase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.Collections;

/** The location map: locates (running the location service and its Wi-Fi scans), names the place under the pin, and moves to a place picked in the search screen. */
public class LocationFilterTest extends AppTestBase {

	@After
	public void noFix() {
		System.clearProperty(LocationClient.SETTING);
	}

	@Test
	public void locatesAndMovesToTheSearchedPlace() {
		// A fixed device location for the first locate. The name under the pin is read from the
		// pop view and waited for, since it arrives asynchronously.
		System.setProperty(LocationClient.SETTING, "22.5452,114.0623,深圳市,福田区益田路4068号");
		LocationFilter activity = Robolectric.buildActivity(LocationFilter.class,
				new Intent(context(), LocationFilter.class)).setup().get();
		TextView name = (TextView) activity.centerPopView.findViewById(R.id.locationName);
		waitFor(() -> "会展中心".equals(name.getText().toString()));

		activity.findViewById(R.id.tv_search_key).performClick();
		Intent search = shadowOf(activity).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
		// The search screen must receive the city of the current location.
		assertEquals("深圳市", search.getStringExtra("cityName"));

		// Delivers a search result as if the user had picked a place; the pin's name, the map
		// target and a toast must all follow it.
		shadowOf(activity).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("lat", 22.54754)
				.putExtra("lng", 114.09262).putExtra("city", "深圳市").putExtra("address", "福田区华强北路1002号"));
		waitFor(() -> "华强北".equals(name.getText().toString()));
		assertEquals(22.54754, activity.mBaiduMap.getMapStatus().target.latitude, 1e-9);
		assertEquals("已移动到所选位置", toast());
	}

	/**
	 * Counts every scan-results broadcast the app has sent so far, as recorded by the shadow
	 * application.
	 */
	private static long wifiScans() {
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.filter(i -> WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(i.getAction())).count();
	}

	@Test
	public void locatingRunsTheLocationServiceWhichScansWiFiUntilDestroyedAndAgainWhenRestarted() {
		LocationFilter activity = Robolectric.buildActivity(LocationFilter.class,
				new Intent(context(), LocationFilter.class)).setup().get();
		// Setup must have started LocationService2. Its start intent is reused to build the
		// service by hand, since Robolectric does not run started services itself.
		Intent service = shadowOf(activity.getApplication()).getNextStartedService();
		assertEquals(LocationService2.class.getName(), service.getComponent().getClassName());

		// Reports a connected Wi-Fi network and one scan result before the service is created.
		shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
				ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		shadowOf((WifiManager) context().getSystemService(Context.WIFI_SERVICE))
				.setScanResults(Collections.singletonList(new ScanResult()));
		ServiceController<LocationService2> running = Robolectric.buildService(LocationService2.class, service).create();
		Intent connectivity = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		// Creating the service must register a receiver for connectivity changes.
		assertTrue(shadowOf(activity.getApplication()).hasReceiverForIntent(connectivity));

		// stopped before its first scan, and started again later on the same Wi-Fi
		running.destroy();
		// A full interval after destroy yields no scan, so the pending scan does not fire.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LocationConstants.SCAN_INTERVAL));
		assertEquals(0, wifiScans());
		running = Robolectric.buildService(LocationService2.class, service).create();

		// The restarted service counts its interval from creation: one millisecond short gives no
		// scan, and the last millisecond gives exactly one.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LocationConstants.SCAN_INTERVAL - 1));
		assertEquals(0, wifiScans());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		waitFor(() -> wifiScans() == 1);

		running.destroy();
		// Destroy must also unregister the connectivity receiver, and another full interval must
		// bring no further scan.
		assertFalse(shadowOf(activity.getApplication()).hasReceiverForIntent(connectivity));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LocationConstants.SCAN_INTERVAL));
		idle();
		assertEquals(1, wifiScans());
	}
}
