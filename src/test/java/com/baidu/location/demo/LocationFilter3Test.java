/*
 * Each test starts from a logged-in driver whose order has status 4 with a sender stop and a
 * recipient stop. The same order is stored as the task file data.s, and a fixed device location is
 * set in a system property that is cleared after each test. open() starts the task screen with the
 * order id and a centre coordinate, then waits until the map has overlays. Tests then tap buttons
 * and check the backend store, toasts or the next started activity.
 */
package com.baidu.location.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.baidu.baidulocationdemo.R;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.example.bean.TaskDetailInfo;
import com.zaldenix.testsupport.AppTestBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import backend.Store;

/** The driver's task screen: the stops on the map, a route plan to the recipient, and status updates sent to update_order. */
public class LocationFilter3Test extends AppTestBase {

	private String orderId;

	@Before
	public void signedInDriverWithATask() throws Exception {
		login("13900000009", "secret9", "dev-9");

		orderId = server.store().createOrder("13900000009", 4, 120,
				new String[] { "深圳", "福田区益田路4068号", "22.54523,114.0623", "张三", "13800000001" },
				new String[] { "深圳", "华强北路1002号", "22.54754,114.09262", "李四", "13800000002" });
		// The screen reads its task from this file, so the file is written after the order exists
		// and copies its stops.
		saveTask();
		System.setProperty(LocationClient.SETTING, "22.54523,114.0623,深圳市,福田区益田路4068号");
	}

	/** The task of orderId as the driver side keeps it in data.s. */
	private void saveTask() throws Exception {
		TaskDetailInfo info = new TaskDetailInfo();
		info.data = info.new TaskData();
		info.data.order_id = orderId;
		info.data.status = 4;
		info.data.routes = new ArrayList<ArrayList<String>>();
		// Copies each stop into a fresh ArrayList, the type the routes field declares.
		for (List<String> stop : server.store().order(orderId).routes)
			info.data.routes.add(new ArrayList<String>(stop));
		ObjectOutputStream out = new ObjectOutputStream(context().openFileOutput("data.s", Context.MODE_PRIVATE));
		out.writeObject(info);
		out.close();
	}

	@After
	public void noFix() {
		System.clearProperty(LocationClient.SETTING);
	}

	private LocationFilter3 open() {
		Intent start = new Intent(context(), LocationFilter3.class).putExtra("order_id", orderId)
				.putExtra("myCentureLatitude", 22.54754).putExtra("myCentureLongitude", 114.09262);
		LocationFilter3 activity = Robolectric.buildActivity(LocationFilter3.class, start).setup().get();
		// Overlays appear only after loading finishes, so tests wait for them rather than
		// asserting straight after setup.
		waitFor(() -> !activity.mBaiduMap.getOverlays().isEmpty());
		return activity;
	}

	@Test
	public void loadingAndSigningSendUpdateOrder() {
		LocationFilter3 activity = open();
		// Marker order is fixed: the device position comes first and the recipient second.
		assertEquals("我的位置", ((Marker) activity.mBaiduMap.getOverlays().get(0)).getTitle());
		assertEquals("收件人", ((Marker) activity.mBaiduMap.getOverlays().get(1)).getTitle());

		activity.findViewById(R.id.btn_shipments).performClick();
		// Waits on the store because the request completes asynchronously. The last update_order
		// request must be a PUT carrying status 5, the order id, and, as a header, the device id
		// given at login.
		waitFor(() -> server.store().order(orderId).status == 5);
		Store.Request sent = server.store().lastRequest("update_order");
		assertEquals("PUT", sent.method);
		assertEquals("5", sent.params.get("status"));
		assertEquals(orderId, sent.params.get("order_id"));
		assertEquals("dev-9", sent.headers.get("Deviceid"));

		activity.findViewById(R.id.btn_shipsmentd).performClick();
		waitFor(activity::isFinishing);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SendTransport.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("from", 0));
	}

	@Test
	public void loadingMarksNoStopReached() throws Exception {
		String[] stop = { "深圳", "华强北路1002号", "22.54754,114.09262", "李四", "13800000002" };
		// A fresh order with six copies of the recipient stop after the sender, replacing the
		// order from setup.
		orderId = server.store().createOrder("13900000009", 4, 120,
				new String[] { "深圳", "福田区益田路4068号", "22.54523,114.0623", "张三", "13800000001" },
				stop, stop, stop, stop, stop, stop);
		saveTask();
		open().findViewById(R.id.btn_shipments).performClick();
		waitFor(() -> server.store().order(orderId).status == 5);

		// No all_end parameter may be sent, and every stop's field at index 8 must stay empty, so
		// loading marks no stop as reached.
		assertEquals(null, server.store().lastRequest("update_order").params.get("all_end"));
		for (List<String> reached : server.store().order(orderId).routes)
			assertEquals("", reached.get(8));
	}

	@Test
	public void failedUpdateIsShown() throws Exception {
		LocationFilter3 activity = open();
		int closed;
		// Binding port 0 gets a free port that is released on close, so requests to it should fail
		// to connect.
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		// Swaps only the trailing port of the base URL; the finally block restores it for later
		// tests.
		System.setProperty("xutils.base.url", server.baseUrl().replaceAll(":\\d+$", ":" + closed));
		try {
			activity.findViewById(R.id.btn_shipments).performClick();
			waitFor(() -> "网络连接失败,请稍后再试".equals(toast()));
		} finally {
			System.setProperty("xutils.base.url", server.baseUrl());
		}
	}

	@Test
	public void withoutASavedTaskItSaysSoAndCloses() {
		// Without data.s the screen must toast and finish on creation, so no map overlay is
		// awaited.
		context().deleteFile("data.s");
		LocationFilter3 activity = Robolectric.buildActivity(LocationFilter3.class,
				new Intent(context(), LocationFilter3.class).putExtra("order_id", orderId)).setup().get();

		assertEquals("任务信息读取失败", toast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void routePlanDrawsTheDriveToTheRecipient() {
		LocationFilter3 activity = open();
		activity.findViewById(R.id.ll_route).performClick();
		waitFor(() -> {
			for (Overlay o : activity.mBaiduMap.getOverlays())
				if (o instanceof Polyline)
					return true;
			return false;
		});
		Polyline line = null;
		for (Overlay o : activity.mBaiduMap.getOverlays())
			if (o instanceof Polyline)
				line = (Polyline) o;
		// The route's second point must carry the recipient's latitude, and the radio group must
		// be shown once the route is drawn.
		assertEquals(22.54754, line.getPoints().get(1).latitude, 1e-9);
		assertTrue(activity.findViewById(R.id.radio_group).isShown());
	}
}
