/*
 * Builds orders directly in the backend Store, opens OrderDetailActivity on one of them by id, and
 * checks what the screen shows and what it starts. orderOnTheWay creates a status-4 order with two
 * receivers, the unload service and a driver. open waits until either the content or a hint
 * carrying a message is shown, so each test starts from a settled screen. Dialogs are read through
 * ShadowDialog, started activities through the activity's shadow, and playback through
 * ShadowMediaPlayer plus a reflective read of the activity's player. The error test points the
 * HTTP client at an unreachable address with a system property and restores the property in
 * finally.
 */
package com.zaldenix.app.detail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.garrodor.R;
import com.zaldenix.app.activity.MapDriverPosition;
import com.zaldenix.app.activity.OrderDetailActivity;
import com.zaldenix.testsupport.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.Store;

/** The order detail screen, its fee dialog, calling the driver, the voice note and the driver's position. */
public class OrderDetailTest extends AppTestBase {
	/**
	 * The fields are city, address, a "lat,lng" pair, name and phone; the stops list shows city
	 * and address joined.
	 */
	private static final String[] RECEIVER2 = { "深圳", "罗湖区东门", "22.548,114.120", "王五", "13900000003" };
	/** 深圳市民中心 in the place data. */
	private static final String DRIVER_AT = "22.548603,114.065914";

	/** An order on its way (status 4) with a driver, unloading booked, a remark and two destinations. */
	private static String orderOnTheWay(String mobile) {
		// The arguments are the owner's mobile, the status, a total price of 230, the sender and
		// each receiver in turn.
		String id = server.store().createOrder(mobile, 4, 230, SENDER, RECEIVER, RECEIVER2);
		Store.Order o = server.store().order(id);
		o.goods = "易碎,轻放";
		o.services.put("service_of_unload", 1);
		// With 50 for unloading, the fee dialog is expected to show 230 − 50 = 180 as transport.
		o.price.unload_fee = 50;
		// The arguments are the driver's name, phone, plate and position, and the position is the
		// one the map test expects.
		server.store().setDriver(id, "赵师傅", "13911112222", "粤B12345", DRIVER_AT);
		return id;
	}

	private static OrderDetailActivity open(String orderId) {
		OrderDetailActivity detail = start(OrderDetailActivity.class,
				new Intent(context(), OrderDetailActivity.class).putExtra("order_id", orderId));
		// && binds tighter than ||, so the wait ends when the content is visible, or when the hint
		// is visible and already carries a message.
		waitFor(() -> detail.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE
				|| detail.findViewById(R.id.hintView).getVisibility() == View.VISIBLE
						&& !"".equals(hintMessage(detail)));
		return detail;
	}

	private static String hintMessage(OrderDetailActivity detail) {
		View msg = detail.findViewById(R.id.load_msg);
		// isShown requires every ancestor to be visible, so a message inside a hidden hint counts
		// as empty.
		return msg != null && msg.isShown() ? text(detail, R.id.load_msg) : "";
	}

	private static List<String> rows(GridView grid) {
		List<String> rows = new ArrayList<String>();
		Adapter a = grid.getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			// Passing a null convertView makes the adapter inflate a fresh row for each position.
			View row = a.getView(i, null, grid);
			// The name and the price are concatenated, for example "运输费:" + "180.0元".
			rows.add(text(row, R.id.tv_name) + text(row, R.id.tv_price));
		}
		return rows;
	}

	@Test
	public void detail_showsStopsGoodsStatusAndFees() throws Exception {
		String id = orderOnTheWay(login());

		OrderDetailActivity detail = open(id);

		assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_content).getVisibility());
		assertEquals("张三", text(detail, R.id.tv_send_person_name));
		assertEquals("南山区科技园", text(detail, R.id.tv_send_person_address));
		ListView stops = (ListView) detail.findViewById(R.id.listView_address);
		// Two receivers give two rows, and row 1 is RECEIVER2.
		assertEquals(2, stops.getAdapter().getCount());
		View last = stops.getAdapter().getView(1, null, stops);
		assertEquals("王五", text(last, R.id.tv_get_person_name));
		assertEquals("深圳罗湖区东门", text(last, R.id.tv_get_person_address));
		assertEquals("易碎,轻放", text(detail, R.id.tv_message));
		// The unload service appears as the only grid entry, and the fallback text view is hidden.
		assertEquals(1, ((GridView) detail.findViewById(R.id.gv_service)).getAdapter().getCount());
		assertEquals(View.GONE, detail.findViewById(R.id.tv_service).getVisibility());
		// startsWith is used because more text may follow the total.
		assertTrue(text(detail, R.id.tv_total_price).startsWith("230.0元"));
		assertEquals("无代收货款", text(detail, R.id.tv_price));
		assertEquals("赵师傅", text(detail, R.id.tv_name));
		assertEquals("粤B12345", text(detail, R.id.tv_type));
		assertEquals("4米2箱货", text(detail, R.id.tv_car_type));
		// on its way: the driver can be followed and called
		assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_follow).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_contacts).getVisibility());
	}

	@Test
	public void detail_beforePickup_hidesDriverButtons() throws Exception {
		String mobile = login();
		// Status 2 with no driver set is an order not yet picked up.
		String id = server.store().createOrder(mobile, 2, 100, SENDER, RECEIVER);

		OrderDetailActivity detail = open(id);

		assertEquals(View.GONE, detail.findViewById(R.id.iv_follow).getVisibility());
		// Follow is removed from the layout (GONE), while contacts only keeps its space
		// (INVISIBLE).
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.iv_contacts).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.iv_sound).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_service).getVisibility());
	}

	@Test
	public void feeDialog_listsNonZeroFeesAndPayWay() throws Exception {
		OrderDetailActivity detail = open(orderOnTheWay(login()));

		click(detail, R.id.rl_price);

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Zero fees are left out: only transport 180 and unloading 50 appear, followed by the pay
		// way.
		assertArrayEquals(new String[] { "运输费:180.0元", "装卸费:50.0元", "支付方式:线上" },
				rows((GridView) dialog.findViewById(R.id.gv_price_detail)).toArray());
	}

	@Test
	public void callDriver_opensDialerWithDriversNumber() throws Exception {
		OrderDetailActivity detail = open(orderOnTheWay(login()));

		click(detail, R.id.iv_contacts);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("13911112222", text(dialog.getWindow().getDecorView(), R.id.tv_phone));
		click(dialog.getWindow().getDecorView(), R.id.confirm_btn);

		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The call intent carries the driver's number as a tel: URI.
		assertEquals(Uri.parse("tel:13911112222"), call.getData());
	}

	@Test
	public void voiceNote_downloadsAndPlays() throws Exception {
		String id = orderOnTheWay(login());
		// These bytes are only compared after the download; they are not decoded as audio.
		byte[] wav = "RIFF----WAVEfmt voice note".getBytes("UTF-8");
		Store.Order o = server.store().order(id);
		o.voice = wav;
		o.voiceFile = id + ".wav";
		OrderDetailActivity detail = open(id);
		// The app is expected to save the download in its cache directory under the voiceFile
		// name.
		File saved = new File(detail.getCacheDir(), id + ".wav");
		// the device's decoder: this file plays for 2 s
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(detail.getCacheDir() + "/" + id + ".wav"),
				new ShadowMediaPlayer.MediaInfo(2000, 0));
		ImageView sound = (ImageView) detail.findViewById(R.id.iv_sound);
		assertEquals(View.VISIBLE, sound.getVisibility());

		click(detail, R.id.iv_sound);
		// The icon switches to an AnimationDrawable once playback starts.
		waitFor(() -> sound.getDrawable() instanceof AnimationDrawable);

		assertArrayEquals(wav, Files.readAllBytes(saved.toPath()));
		assertTrue(((AnimationDrawable) sound.getDrawable()).isRunning());
		// mediaPlayer is a private field, read here through reflection.
		Field player = OrderDetailActivity.class.getDeclaredField("mediaPlayer");
		player.setAccessible(true);
		assertTrue(((MediaPlayer) player.get(detail)).isPlaying());
	}

	@Test
	public void driverPosition_showsMarkerWhereTheDriverIs() throws Exception {
		OrderDetailActivity detail = open(orderOnTheWay(login()));

		click(detail, R.id.iv_follow);
		Intent follow = shadowOf(detail).getNextStartedActivity();
		assertEquals(MapDriverPosition.class.getName(), follow.getComponent().getClassName());
		// Starts the map with the intent the detail screen sent, so it carries that screen's
		// extras.
		MapDriverPosition map = start(MapDriverPosition.class, follow);
		BaiduMap baiduMap = ((MapView) map.findViewById(R.id.bmapView)).getMap();
		// The marker is added only after the position reply arrives, so the test waits for an
		// overlay.
		waitFor(() -> !baiduMap.getOverlays().isEmpty());

		LatLng driver = new LatLng(22.548603, 114.065914);
		assertEquals(driver, ((Marker) baiduMap.getOverlays().get(0)).getPosition());
		// The map is also centred on the driver, not just marked.
		assertEquals(driver, baiduMap.getMapStatus().target);
		assertEquals("司机当前位置", text(map, R.id.tv_mine));
	}

	@Test
	public void errors_unknownOrderAndServerFailureShowRetryHint_driverWithoutPositionToasts() throws Exception {
		String mobile = login();
		// An id the store does not hold must end in the retry hint rather than in the content.
		OrderDetailActivity unknown = open("999999");
		assertEquals(View.GONE, unknown.findViewById(R.id.ll_content).getVisibility());
		assertEquals("加载失败，请稍后重试", hintMessage(unknown));

		String id = server.store().createOrder(mobile, 4, 100, SENDER, RECEIVER);
		// Port 1 on localhost is one nothing listens on, so the detail request fails.
		System.setProperty("xutils.base.url", "http://127.0.0.1:1");
		OrderDetailActivity down;
		try {
			down = open(id);
			assertEquals("加载失败，请稍后重试", hintMessage(down));
		} finally {
			// Restored before the retry, so the retry reaches the server and the content appears.
			System.setProperty("xutils.base.url", server.baseUrl());
		}
		click(down, R.id.load_retry);
		waitFor(() -> down.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);

		// no driver has taken the order yet, so there is no position
		start(MapDriverPosition.class, new Intent(context(), MapDriverPosition.class).putExtra("order_id", id));
		waitFor(() -> "获取司机位置失败,请联系客服".equals(toast()));
		// The position failure must not leave a dialog showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
